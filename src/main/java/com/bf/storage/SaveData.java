/*
 * Keeps the game's save state in memory and mirrors it in a single SQLite row. Each scalar field
 * gets its own column, while the layer states, zone flags, rank scores and items are packed into
 * one text column. The constructor runs loadData(), which opens the database through SaveHelper
 * and either reads the existing row or inserts a default one. Because the static instance is built
 * at class initialization, GameMainActivity.instance must exist before SaveData is first touched.
 * Setters and writes through the returned arrays change memory only; nothing reaches the database
 * until save() or reset() updates row _id 1.
 */
package com.bf.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bf.config.GameState;
import com.bf.nsddz.GameMainActivity;

/**
 * 游戏存档数据
 */
public final class SaveData 
{
    public final String tag = "DB";
    
    //**************************************************************************
    //---------------------------------常量区----------------------------------
    //**************************************************************************
    
    private final String dbFileName = "mnddzbfgame.db";
    
    private final int dbVersion = 1;

    private final String tableName = "mnddzbfgame";
    
    private final String idColumn = "_id";
    
    private final String layerColumn = "layer";
    
    private final String layersColumn = "layers";
    
    private final String moneyColumn = "money";
    
    private final String scoreColumn = "score";
    
    private final String gameModeColumn = "gmode";
    
    private final String isOldColumn = "isold";
    
    private final String otherColumn = "other";
    
    //**************************************************************************
    //---------------------------------变量区----------------------------------
    //**************************************************************************
    
    //单例实例
    public static SaveData instance = new SaveData();
    //当前层数
    private int layer = 0;
    
    private int layers = 0;
    //现有金钱
    private int money = 3000;
    //现有分数
    private int score = 600;
    //游戏模式
    private int gameMode = 0;
    //是否是老游戏（默认是0，保存一次之后就是1了）
    private int isOld = 0;
    //道具
    private int[] items = new int[18];
    //关卡状态
    private int[] layerStates = { 0, 0, 0, 0, 0, 0, 0, 600, 600, 1, 0, 0, 0, 0, -1, 0, 0 };
    //区域解除标志
    private int[] zoneFlags = new int[21];
    //分数排行
    private int[] rankScores = new int[9];
    
    //数组数据的序列化字符串
    private String serialized = "";
    
    //**************************************************************************
    //---------------------------------内部成员----------------------------------
    //**************************************************************************
    
    private SaveHelper helper;
    
    private SQLiteDatabase db;
    
    //**************************************************************************
    //---------------------------------单例区----------------------------------
    //**************************************************************************
    
    public SaveData() 
    {
        // Any SaveData built later replaces the shared instance, which is set before loadData()
        // opens the database.
        instance = this;
        loadData();
    }
    
    //**************************************************************************
    //---------------------------------方法区----------------------------------
    //**************************************************************************
    
    /**
     * 总数据到ContentValues
     * @param isNew 是否是新数据
     * @return 数据已配置好的查询值对象
     */
    private ContentValues toValues(boolean isNew)
    {
        
        ContentValues values = new ContentValues();
        // When isNew is true, the in-memory scalars are also rewritten to their defaults, so
        // reset() restores money to 3000 and score to 600 in memory as well as in the row.
        if(isNew)
        {
            
            layer = 0;
            values.put(layerColumn, layer);
            
            layers = 0;
            values.put(layersColumn, layers);
            
            money = 3000;
            values.put(moneyColumn, money);
            
            score = 600;
            values.put(scoreColumn, score);
            
            gameMode = 0;
            values.put(gameModeColumn,gameMode);
            
            isOld = 0;
            values.put(isOldColumn,isOld);
            
            //序列化字符串
            serialize();
            // The default row stores an empty string here, which makes loadData() skip
            // deserialization and keep the array field initializers.
            serialized = "";
            
            //其他数据
            values.put(otherColumn, serialized);
            
        }
        else
        {
            
            values.put(layerColumn, layer);
            values.put(layersColumn, layers);
            
            values.put(moneyColumn, money);
            
            values.put(scoreColumn, score);
            
            values.put(gameModeColumn, gameMode);
            
            //已经保存一次了（老游戏了）
            isOld = 1;
            values.put(isOldColumn,isOld);
            
            //序列化字符串
            serialize();
            //其他数据
            values.put(otherColumn, serialized);
            
        }
        
        return values;
        
    }
    
    /**
     * 序列化
     */
    private void serialize()
    {
        // Four groups are separated by ';' and each value is followed by ','; for example,
        // layerStates {1,2} and zoneFlags {0} give '1,2,;0,;' before the next groups. The items
        // group ends without a ';'.
        serialized = "";
        //每个数据以逗号隔开
        for(int i=0;i<layerStates.length;i++)
        {
            serialized += layerStates[i]+",";
        }
        
        serialized += ";";
        
        //每个数据以逗号隔开
        for(int i=0;i<zoneFlags.length;i++)
        {
            serialized += zoneFlags[i]+",";
        }
        
        serialized += ";";
        
        //每个数据以逗号隔开
        for(int i=0;i<rankScores.length;i++)
        {
            serialized += rankScores[i]+",";
        }
        
        serialized += ";";
        
        for(int i=0;i<items.length;i++)
        {
            serialized += items[i]+",";
        }
        
    }
    
    /**
     * 获得所有数据
     */
    private void loadData()
    {
        //创建数据助手
        helper = new SaveHelper(
                this,
                GameMainActivity.instance,
                dbFileName
        );

        //获得当前版本数据库
        db = helper.getWritableDatabase();
        
        //查询存档表
        Cursor cursor = db.query(
            tableName, null, null, null, null, null, null
        );
        
        //如果此游戏有存档
        if(!cursor.isAfterLast())
        {
            
            //layer列id
            int layerCol = cursor.getColumnIndexOrThrow(
                layerColumn
            );
            
            //layers列id
            int layersCol = cursor.getColumnIndexOrThrow(
                layersColumn
            );
            
            //money列id
            int moneyCol = cursor.getColumnIndexOrThrow(
                moneyColumn
            );
            
            //分数列id
            int scoreCol = cursor.getColumnIndexOrThrow(
                scoreColumn
            );
            
            //游戏模式列id
            int gameModeCol = cursor.getColumnIndexOrThrow(
                gameModeColumn
            );
            
            //新旧游戏列id
            int oldCol = cursor.getColumnIndexOrThrow(
                isOldColumn
            );
            
            //其他数据列id
            int otherCol = cursor.getColumnIndexOrThrow(
                otherColumn
            );
            
            //移动游标到表首位置
            cursor.moveToFirst();
            
            //遍历数据
            while(!cursor.isAfterLast())
            {
                
                // Each row overwrites the fields, so if the table holds more than one row, the
                // last one read wins.
                layer = cursor.getInt(layerCol);
                layers = cursor.getInt(layersCol);
                money = cursor.getInt(moneyCol);
                score = cursor.getInt(scoreCol);
                // The saved game mode is the one the table reads as GameState.gameMode.
                GameState.gameMode = gameMode = cursor.getInt(gameModeCol);
                isOld = cursor.getInt(oldCol);
                serialized = cursor.getString(otherCol);
                
                //移动游标到下一行表项上
                cursor.moveToNext();
                
            }
            
            //**数据反序列化**
            
            if(serialized!=null && !serialized.trim().equals(""))
            {
                
                // String.split drops trailing empty strings, so '1,2,' splits on ',' into [1, 2].
                // The loops then read exactly as many values as each array holds. A shorter group,
                // fewer than four groups, or a non-numeric value throws.
                String[] vs = serialized.trim().split(";");
                
                //逐个获得layer的状态，每个数据以逗号隔开
                String[] vs1 = vs[0].trim().split(",");
                // Stored values beyond layerStates.length are ignored.
                for(int i=0;i<layerStates.length;i++)
                {
                    layerStates[i] = Integer.parseInt(vs1[i]);
                }
                
                //每个数据以逗号隔开
                String[] vs2 = vs[1].trim().split(",");
                for(int i=0;i<zoneFlags.length;i++)
                {
                    zoneFlags[i] = Integer.parseInt(vs2[i]);
                }
                
                //每个数据以逗号隔开
                String[] vs3 = vs[2].trim().split(",");
                for(int i=0;i<rankScores.length;i++)
                {
                    rankScores[i] = Integer.parseInt(vs3[i]);
                }
                
                String[] vs4 = vs[3].trim().split(",");
                for(int i=0;i<items.length;i++)
                {
                    items[i] = Integer.parseInt(vs4[i]);
                }
                
            }
            
        }
        //没有
        else
        {
            //插入第一条
            db.insert(
                tableName, idColumn, toValues(true)
            );
        }
        
        // The cursor is closed on both branches, while db stays open in its field for save() and
        // reset().
        cursor.close();
        
    }
    
    
    //**************************************************************************
    //---------------------------------访问器----------------------------------
    //**************************************************************************
    
    public final void setLayer(int layer)
    {
        this.layer = layer;
    }
    
    public final void setLayerState(int layer,int state)
    {
        // The state is set in memory only; layer must be 0 to 16 because layerStates has 17
        // entries.
        layerStates[layer] = state;
    }
    
    public final void setItems(int[] items)
    {
        // The caller's array is kept by reference, so later writes to it change what save()
        // stores.
        this.items = items;
    }
    
    public final boolean isOld()
    {
        return isOld==1;
    }
    
    public final void setMoney(int money)
    {
        this.money = money;
    }
    
    public final void setRankScore(int index,int score)
    {
        // index must be 0 to 8 because rankScores has 9 entries.
        rankScores[index] = score;
    }
    
    public final int[] getItems()
    {
        return items;
    }
    
    public final int getLayer()
    {
        return layer;
    }
    
    public final void setScore(int score)
    {
        this.score = score;
    }
    
    public final void resetLayers()
    {
        layers = 0;
    }
    
    public final void unlockZone(int zone)
    {
        // zone must be 0 to 20; flags only go from 0 to 1 here, and reset() clears them all.
        zoneFlags[zone] = 1;
    }
    
    public final int getMoney()
    {
        return money;
    }
    
    public final int getScore()
    {
        return score;
    }
    
    public final int[] getLayerStates()
    {
        // Like the other array getters, this returns the live array, so writes through it persist
        // on the next save().
        return layerStates;
    }
    
    public final int[] getZoneFlags()
    {
        return zoneFlags;
    }
    
    public final int[] getRankScores()
    {
        return rankScores;
    }
    
    /**
     * Only row _id 1 is updated. The row that loadData() inserts into an empty table gets rowid 1
     * from SQLite's INTEGER PRIMARY KEY, so that is the row matched.
     */
    public final void save()
    {
        //更新
        db.update(tableName,toValues(false),
                idColumn+" = 1",null
        );
    }
    
    /**
     * The arrays are replaced with new ones, so references obtained earlier from the getters no
     * longer affect saved data.
     */
    public final void reset()
    {
        
        //新建数组
        zoneFlags = new int[21];
        rankScores = new int[9];
        layerStates = new int[]{ 0, 0, 0, 0, 0, 0, 0, 600, 600, 1, 0, 0, 0, 0, -1, 0, 0 };
        
        //更新
        db.update(tableName,toValues(true),
                idColumn+" = 1",null
        );
        
    }
    
    /**
     * Space-separated scalars followed by the current value of serialized, which changes only in
     * serialize(), toValues() and loadData().
     */
    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(layer).
        append(" ").append(layers).append(" ").
        append(money).append(" ").append(score).
        append(" ").append(gameMode).append(" ").
        append(isOld).append(" ").
        append(serialized);
        return builder.toString();
    }
    
}
