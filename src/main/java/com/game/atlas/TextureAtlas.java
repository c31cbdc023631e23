package com.game.atlas;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.GlobalState;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/*
 * Загрузка текстурного атласа.
 *
 * Для каждого спрайта хранится массив фреймов, для каждого фрейма
 * хранится массив ссылок на регионы, составляющие данный фрейм, а также
 * смещения для каждого региона относительно координат спрайта.
 * 
 * frames[][][][] - информация о спрайтах.
 * frames[номер набора][номер спрайта][номер фрейма] - массив хранит поочередно номер региона,
 *                                       смещение по X и смещение по Y
 *                                       для каждого региона, формирующего фрейм.
 */
public final class TextureAtlas {

    public static TextureAtlas instance = new TextureAtlas();

    /** Загруженные изображения. */
    public Bitmap[] bitmaps;
	
    /** Описание регионов: индекс изображения и параметр отрисовки. */
    public int[][] regions;


    /* Массив фреймов. */
	public int[][][][] frames;
	
	private int[] ids;    // Номера загружаемых наборов.
    private int[] sortedIds;    // Отсортированные индексы используемых изображений.
    private int frameCount;     // Количество фреймов.

    private int valueCount;
	private int count;

    /**
     * Конструктор. Сохраняемая ссылка на данный объект позволит обращаться к его свойствам из любого класса. 
     */
    public TextureAtlas() {
    	instance = this;	
    }
    
	/**
     * Загрузка используемых изображений и описания регионов из uiTexture.jpg.
     */
    private void loadUiTexture() {
        try {

        	// Получение InputStream для файла uiTexture.jpg
            AssetManager assets = GlobalState.resources.getAssets();      	
        	InputStream is = assets.open("uiTexture.jpg");

        	DataInputStream ds = new DataInputStream(is);
        	
        	int size;
        	count = ds.readInt();

        	bitmaps = null;
          	bitmaps = new Bitmap[count];
        	
        	
        	int z=0;
        	byte[] buffer;

        	// Считывание изображений.
        	for (int j = 0; j < count; j++) {
        		// размер изображения.
        		size = ds.readInt();
                // буфер.  
                buffer = new byte[size];
                // Заполнение буфера.  			
        		ds.readFully(buffer, 0, buffer.length);
        		
        		// Works as a merge: sortedIds must be ascending and duplicate-free, so each image
        		// index j is matched at most once and unused images are read past without
        		// decoding.
        		if (z < sortedIds.length &&
        			   sortedIds[z] == j ) {
        			// Create image only if it is used and not created yet.
        			if (bitmaps[j] == null) bitmaps[j] = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);                            
        		    z++;
        		}
        	}
        	
        	// The region table follows the images in the same stream, so every image block must be
        	// consumed first even when it is skipped.
        	count = ds.readInt();

        	regions = new int[count][];                                         
        	
        	
        	// Считывание описания регионов.
        	for (int j=0; j < count; j++) {
        		// Each region is two ints: [0] indexes bitmaps, [1] is passed to the renderer as the
        		// draw parameter.
        		regions[j] = new int[2]; 
        		for (int i = 0; i < 2; i++) regions[j][i] = ds.readInt();
        	}            

            ds.close();
            
            is.close();

        } catch (Exception e) {

            e.printStackTrace();
        }           
    }
    


    /* Модифицированный QuickSort. */
	private void quickSort(ArrayList list, int min, int max) {
		
		while (true) {
		int i = min, j = max;
		// The pivot is the middle element; both scans stop at the bounds, so equal keys and
		// already sorted input terminate.
		int pivot = (Integer) (list.get((min+max)/2));

		while(true) {
		  while (((Integer)list.get(i)) - pivot < 0 &&
				      i < max) i++;
		  while (((Integer)list.get(j)) - pivot > 0 &&
				      j > min) j--;
		     
		  if (i <= j) {
		     Integer temp = (Integer)list.get(i);
		     list.set(i, list.get(j));
		     list.set(j, temp);
		     i++; j--;
		  }
		     
		  if (i > j) {
		    // The right part is sorted by recursion and the left part by looping, which keeps the
		    // recursion shallower on the left side.
		    if (i < max) quickSort(list, i, max);
		    // Левая часть сортируется в следующей итерации внешнего цикла.
		    if (j > min) 	 { max = j; break; }
		    return;
		  }
		}
		}
    }	

	/**
     * Загрузка фреймов указанных наборов и затем используемых ими изображений.
     * resources - номера наборов, из которых считываются данные.
     */
	public final void loadTextures(int resources[]) {

		/* Номера наборов, из которых считываются данные. */
		ids = resources;
				
    	// The table has a slot for every set number up to the largest one requested.
    	count = 0;
    	for (int z = 0; z < ids.length; z++) count = Math.max(count, ids[z]);
    	frames = new int[count + 1][][][];
		
		try { 

			Integer imageId;            
	    	ArrayList uniqueImageIds = new ArrayList();
			
			InputStream is;
			DataInputStream ds;
		
			for (int z=0; z < ids.length; z++) {
				is = GlobalState.resources.getAssets().open("uiTexture" + ids[z] + ".jpg");
					
				ds = new DataInputStream(is);
					
				count = ds.readInt();

		    	// Reuses count, which is overwritten again below and by loadUiTexture; it is only
		    	// meaningful right after each read.
		    	frames[ids[z]] = new int[count][][];
		    	
		    	// Считывание спрайтов.
		    	for (int j = 0; j < count; j++) {
		    		frameCount = ds.readInt();

		    		frames[ids[z]][j] = new int[frameCount][];
		    		
		    		// Считывание массива целых чисел,
		    		// описывающего регионы, составляющие фрейм.
		    		for (int i = 0; i < frameCount; i++) {
		    			
                        valueCount = ds.readInt();

                        frames[ids[z]][j][i] = new int[valueCount];
                        
                        // Считывание для каждого региона фрейма его номера,
                        // смещения по X и смещения по Y.
                        for (int k = 0; k < valueCount; k++) {                                                    				
		    			
		    				// Triples in the order region number, X offset, Y offset; valueCount is
		    				// the total number of ints, e.g. 2 regions give 6.
		    				frames[ids[z]][j][i][k] = ds.readInt();
		    			}
		    		}
		    	}  
		    	
		        count = ds.readInt();
		        
		        // Формирование списка, в котором будут содержаться
		        // индексы всех встречаемых изображений в файле. 		
	        	for (int j=0; j<count; j ++) {
		    		frameCount = ds.readInt();
			    	imageId = new Integer( frameCount );
			    	
			    	// Добавления элемента в список, если такого еще не было.
			    	if ( uniqueImageIds.indexOf(imageId) == -1 )  uniqueImageIds.add(imageId);
			    }
	        	            
			    ds.close();				
			    is.close();
			}
                
            // Сортировка ID всех встречаемых изображений в порядке возрастания.
            count = uniqueImageIds.size(); 
            // Sorting is required because loadUiTexture walks sortedIds in step with the ascending
            // image order of the file.
            if (uniqueImageIds.size() > 0) quickSort(uniqueImageIds, 0, uniqueImageIds.size()-1);            
            sortedIds = new int[count];

            // Формирование массива отсортированных ID изображений.
            for (int j=0; j < count; j ++)  sortedIds[j] = ((Integer)(uniqueImageIds.get(j))).intValue();                


		} catch (Exception e){
			// After a failure sortedIds may still be null, and loadUiTexture then fails inside its
			// own catch, leaving bitmaps partly filled.
			e.printStackTrace(); }
	
	    // Загрузка изображений. 
        loadUiTexture();
	}	
	        
}
