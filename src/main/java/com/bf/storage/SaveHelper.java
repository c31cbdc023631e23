/*
 * Opens the save database at version 1 and creates its single table with columns named as in
 * SaveData. On a version change the table is dropped and recreated, which discards the save.
 */
package com.bf.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class SaveHelper extends SQLiteOpenHelper
{
	
	final SaveData owner;
	
    public SaveHelper(SaveData owner, Context c, String dbFileName) 
    {
        super(c, dbFileName, null, 1);
        this.owner = owner;
    }
    
    /**
     * SQLite gives integer affinity to any declared type containing INT, such as INTEGR.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) 
    {
        //创建表
        db.execSQL("CREATE TABLE IF NOT EXISTS mnddzbfgame "+
                "(_id INTEGER PRIMARY KEY,layer INTEGR,layers INTEGR,"+
        		"money INTEGR,score INTEGR,gmode INTEGR,isold INTEGR,other VARCHAR )"
        );
        
    }
    
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, 
            int newVersion) 
    {
        
        db.execSQL("DROP TABLE IF EXISTS mnddzbfgame");
        onCreate(db);
        
    }
    
}
