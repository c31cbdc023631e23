package com.game.anim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.GlobalState;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * SpriteSheet - Runtime sprite sheet data
 *
 * Loads animation frame data and sprite sheets
 * Manages animation lookup tables and rendering offsets
 */
public final class SpriteSheet {

	// Static singleton instance
	public static SpriteSheet instance = new SpriteSheet();

	// Asset resources
	public Bitmap[] sheets;
	public int[][] regions;
	public int[][][][] frames;
	public int[][][][][] animations;

	// Load operation state tracking
	private int[] ids;
	private int[] uniqueIds;
	private int count;
	private int frameCount;
	private int valueCount;
	public boolean ready = false;

	/**
	 * Constructor - Initialize singleton instance
	 */
	public SpriteSheet() {
		// Whichever SpriteSheet was constructed last replaces the static instance.
		instance = this;
	}

	/**
	 * Quick sort implementation for resource IDs
	 * <p>
	 * The sorted order lets loadSheets match the IDs in a single pass
	 * </p>
	 *
	 * @param list  List to sort (modified in place)
	 * @param start Starting index
	 * @param end   Ending index
	 */
	private void quickSort(ArrayList list, int start, int end) {
		// Hoare partition; the i < end and j > start guards keep the scans inside the sublist.
		int i = start;
		int j = end;

		// Get pivot element
		int pivot = ((Integer)list.get((i + j)/2)).intValue();

		// Partition array around pivot
		do {
			// The subtraction can overflow for values far apart, which would make the comparison
			// wrong.
			while (((Integer)list.get(i)).intValue() - pivot < 0 && i < end) {
				i++;
			}

			while (((Integer)list.get(j)).intValue() - pivot > 0 && j > start) {
				j--;
			}

			if (i <= j) {
				Integer temp = (Integer)list.get(i);
				list.set(i, list.get(j));
				list.set(j, temp);
				i++;
				j--;
			}
		} while (i <= j);

		// Recursively sort sub-arrays
		if (i < end) {
			quickSort(list, i, end);
		}
		if (j > start) {
			quickSort(list, start, j);
		}
	}

	/**
	 * Load animation frame data from data streams
	 * <p>
	 * Only runs when ready is set
	 * </p>
	 */
	private void loadAnimationFrames() {
		try {
			if (ready) {
				for (int i = 0; i < ids.length; i++) {
					int resourceId = ids[i];

					// Open resource stream
					InputStream stream = null;
					try {
						stream = GlobalState.resources.getAssets().open("spriteTexture" + resourceId + ".jpg");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If open failed, stream is null and the first read throws, so the outer catch
					// stops loading for every remaining ID.
					DataInputStream dataStream = new DataInputStream(stream);

					// Read animation definitions
					count = dataStream.readInt();
					// animations has 4 slots, so each resource ID must lie in 0 to 3.
					animations[resourceId] = new int[count][][][];

					for (int j = 0; j < animations[resourceId].length; j++) {
						count = dataStream.readInt();
						animations[resourceId][j] = new int[count][][];

						for (int k = 0; k < animations[resourceId][j].length; k++) {
							count = dataStream.readInt();
							animations[resourceId][j][k] = new int[count][4];

							// Read four values per entry
							for (int l = 0; l < animations[resourceId][j][k].length; l++) {
								count = dataStream.readInt();
								animations[resourceId][j][k][l][0] = count;
								count = dataStream.readInt();
								animations[resourceId][j][k][l][1] = count;
								count = dataStream.readInt();
								animations[resourceId][j][k][l][2] = count;
								count = dataStream.readInt();
								animations[resourceId][j][k][l][3] = count;
							}
						}
					}

					// Close streams
					dataStream.close();
					// Closing the wrapper already closes this stream, so this second close is
					// redundant.
					stream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Load sprite sheet bitmaps and data
	 */
	private void loadSheets() {
		InputStream stream = null;

		try {
			// Open sheet data file
			try {
				stream = GlobalState.resources.getAssets().open("spriteTexture.jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}

			DataInputStream dataStream = new DataInputStream(stream);

			// Read sprite sheets
			count = dataStream.readInt();
			// Every sheet index is read in order so the stream stays aligned, but only indices
			// listed in uniqueIds are decoded, which is why the IDs must be sorted ascending.
			sheets = null;
			sheets = new Bitmap[count];

			int uniqueIndex = 0;
			for (int i = 0; i < count; i++) {
				// Read bitmap data
				byte[] bitmapData = new byte[dataStream.readInt()];
				dataStream.readFully(bitmapData, 0, bitmapData.length);

				// Decode bitmap if it's needed (found in unique resources list)
				if (uniqueIndex < uniqueIds.length && uniqueIds[uniqueIndex] == i) {
					if (sheets[i] == null) {
						sheets[i] = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
					}
					uniqueIndex++;
				}
			}

			// Read region data
			count = dataStream.readInt();
			regions = new int[count][];

			for (int i = 0; i < count; i++) {
				regions[i] = new int[2];
				for (int j = 0; j < 2; j++) {
					regions[i][j] = dataStream.readInt();
				}
			}

			// Close streams
			dataStream.close();
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ==================== PUBLIC METHODS ====================

	/**
	 * Release allocated resources
	 */
	public final void release() {
		sheets = null;
		regions = null;
		ids = null;
		frames = null;
		uniqueIds = null;
		animations = null;
	}

	/**
	 * Load sprite sheet data
	 *
	 * @param spriteIds Array of texture IDs to load
	 */
	public final void load(int[] spriteIds) {
		ids = spriteIds;
		// Both tables have 4 slots indexed by the sprite ID, so IDs outside 0 to 3 throw.
		frames = new int[4][][][];
		animations = new int[4][][][][];

		try {
			ArrayList uniqueResourceIds = new ArrayList();

			// Load animation definitions from each texture
			for (int i = 0; i < ids.length; i++) {
				InputStream stream = null;
				try {
					stream = GlobalState.resources.getAssets().open("spriteTexture" + ids[i] + ".jpg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				DataInputStream dataStream = new DataInputStream(stream);

				// Read frame definitions
				count = dataStream.readInt();
				frames[ids[i]] = new int[count][][];

				for (int j = 0; j < count; j++) {
					frameCount = dataStream.readInt();
					frames[ids[i]][j] = new int[frameCount][];

					for (int k = 0; k < frameCount; k++) {
						valueCount = dataStream.readInt();
						frames[ids[i]][j][k] = new int[valueCount];

						// Read frame values
						for (int l = 0; l < valueCount; l++) {
							frames[ids[i]][j][k][l] = dataStream.readInt();
						}
					}
				}

				// Read resource IDs for this sheet
				count = dataStream.readInt();
				for (int j = 0; j < count; j++) {
					// The value is also left in frameCount, which is unused after this point.
					Integer resourceId = frameCount = dataStream.readInt();
					// Add to unique list if not already present
					if (uniqueResourceIds.indexOf(resourceId) == -1) {
						uniqueResourceIds.add(resourceId);
					}
				}

				// Close streams
				dataStream.close();
				stream.close();
			}

			// Convert to array and sort
			count = uniqueResourceIds.size();
			// quickSort reads the middle element, so an empty list must not reach it.
			if (uniqueResourceIds.size() > 0) {
				quickSort(uniqueResourceIds, 0, uniqueResourceIds.size() - 1);
			}
			uniqueIds = new int[count];
			for (int i = 0; i < count; i++) {
				uniqueIds[i] = ((Integer)uniqueResourceIds.get(i)).intValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Load actual bitmaps and animation data
		loadSheets();
		loadAnimationFrames();
	}
}
