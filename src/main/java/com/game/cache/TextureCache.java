package com.game.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.game.GlobalState;
import com.game.engine.RenderEngine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * TextureCache - SparseArray-based bitmap texture cache
 *
 * Manages textures with indexed storage
 */
public final class TextureCache {

    // Bitmaps keyed by texture index
    private static final SparseArray bitmaps = new SparseArray();

    private static final SparseArray bitmapsByIndex = new SparseArray();

    /**
     * Get bitmap by texture index
     *
     * @param index Texture resource index
     * @return Cached bitmap or null if not found
     */
    public static Bitmap getBitmap(int index) {
        synchronized (bitmaps) {
            return (Bitmap)bitmaps.get(index);
        }
    }

    /**
     * Clear all bitmaps from cache
     */
    public static void clearBitmaps() {
        synchronized (bitmaps) {
            bitmaps.clear();
        }
    }

    /**
     * Recycle bitmaps by specified indices
     * <p>
     * Explicitly recycles bitmap memory and removes from cache
     * </p>
     *
     * @param indicesToRecycle List of indices to recycle
     */
    public static void recycleBitmaps(ArrayList indicesToRecycle) {
        if (indicesToRecycle != null) {
            synchronized (bitmaps) {
                Iterator itr = indicesToRecycle.iterator();

                while (itr.hasNext()) {
                    // Every element must be an Integer; null or another type throws while the lock
                    // is still held.
                    int index = ((Integer)itr.next()).intValue();

                    // Recycle bitmap to free memory
                    Bitmap bitmap = (Bitmap)bitmaps.get(index);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    // Remove from cache
                    bitmaps.remove(index);
                }
            }
        }
    }

    /**
     * Recycle and remove the bitmap stored at index 0
     */
    public static void recycleFirstBitmap() {
        // Throws if nothing is stored at index 0, because get returns null there.
        synchronized (bitmaps) {
            ((Bitmap)bitmaps.get(0)).recycle();
            bitmaps.remove(0);
        }
    }

    /**
     * Load textures from data file for current level
     * <p>
     * Parses the texture data file and loads the bitmaps it lists
     * </p>
     *
     * @param levelId Current level identifier
     */
    public static void loadTextures(int levelId) {
        // Both the table and the images are looked up by name in the app assets; a levelId of 3
        // opens gameTexture2D3.data.
        String dataFileName = "gameTexture2D" + levelId + ".data";
        InputStream inputStream = null;

        try {
            // Open level texture data file
            inputStream = GlobalState.resources.getAssets().open(dataFileName);
            DataInputStream dataStream = new DataInputStream(inputStream);
            // The data file is entered at RenderEngine's textureDataOffset, so the same file name
            // yields different tables as that value changes.
            dataStream.skip(RenderEngine.getInstance().textureDataOffset);

            // Read texture count
            int textureCount = dataStream.readInt();

            // Load each texture
            for (int i = 0; i < textureCount; i++) {
                // Read texture index
                int index = dataStream.readInt();

                // Read texture filename suffix
                int filenameSuffix = dataStream.readInt();
                String textureFilename = "gameTexture2D" + filenameSuffix + ".jpg";

                // Open texture file
                InputStream textureInput = GlobalState.resources.getAssets().open(textureFilename);
                DataInputStream textureStream = new DataInputStream(textureInput);

                // Configure decode options
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                options.inInputShareable = true;

                // Set pixel format
                byte format = dataStream.readByte();
                switch (format) {
                    case 0:
                        // Format 0 keeps alpha; every other value decodes to RGB_565, which has no
                        // alpha.
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        break;
                    default:
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        break;
                }

                // Skip to this texture's data within the image file
                textureStream.skip(dataStream.readInt());

                // Read and decode bitmap
                int compressedDataSize = textureStream.readInt();
                byte[] compressedData = new byte[compressedDataSize];
                textureStream.readFully(compressedData, 0, compressedData.length);

                // decodeByteArray can return null for data it cannot decode, and that null is
                // stored under the index as it is.
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(compressedData, 0, compressedData.length, options);

                // Store in cache by index
                synchronized (bitmaps) {
                    bitmaps.put(index, decodedBitmap);
                }

                // Close stream
                textureStream.close();
            }

            // Close data stream
            dataStream.close();

        } catch (IOException e) {
            // An IOException stops the loop, so textures already decoded stay cached and later
            // ones are skipped.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
