package com.game.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.GlobalState;
import com.game.engine.RenderEngine;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Texture atlas for special effect animations.
 * Loads effect frame data and bitmap atlases.
 * Provides quick sort of bitmap indices for efficient atlas management.
 */
public final class EffectTextures {

	/** Frame data: frameTable[effectId][sprite][frame][values] */
	public int[][][][] frameTable;
	/** Atlas bitmap array: bitmaps[textureIndex] */
	public Bitmap[] bitmaps;
	/** Frame entries: regions[entry] = [bitmap index, draw parameter] */
	public int[][] regions;
	/** Number of entries read from the current section. */
	private int count;
	/** Number of frames per sprite. */
	private int frameCount;
	/** Number of values per frame. */
	private int valueCount;
	/** Array of effect group IDs to load. */
	private int[] effectIds;
	/** Sorted unique bitmap indices for atlas loading. */
	private int[] sortedIds;
	/** Static singleton instance. */
	public static EffectTextures instance = new EffectTextures();

	/**
	 * Constructor - sets the singleton static instance.
	 */
	public EffectTextures() {
		// Each new instance replaces the shared singleton.
		instance = this;
	}

	/**
	 * Quick sorts a list of elements between the provided left and right positions.
	 * @param workspace The ArrayList of elements.
	 * @param left The left boundary of the section to sort.
	 * @param right The right boundary of the section to sort.
	 */
	private void quickSort(ArrayList workspace, int left, int right) {
		/*
		 * Create a partition around (pseudo) median by splitting the
		 * ArrayList using:
		 * 
		 * Stop left scan when a value greater than or equal to pivot
		 * found. Stop right scan when value less than or equal to pivot
		 * found.
		 * 
		 * Pause scanning and exchange values in left and right partitions and
		 * continue
		 * 
		 * Scanning pauses when left & right scans cross
		 */

		int leftIdx;
		int rightIdx;
		Integer pivotValue;

		leftIdx = left;
		rightIdx = right;

		// Select the pivot value around which to split the list
		pivotValue = (Integer) workspace
				.get((left + right) / 2);

		// Split ArrayList
		do {
			// Scan from the left-hand side of the partition
			while (((Integer) workspace.get(leftIdx))
					.intValue()
					- pivotValue.intValue() < 0 && leftIdx < right) {
				leftIdx++;
			}

			// Scan from the right-hand side of the partition
			while (((Integer) workspace.get(rightIdx))
					.intValue()
					- pivotValue.intValue() > 0 && rightIdx > left) {
				rightIdx--;
			}

			// Swapping equal values too keeps partitions balanced when there are many duplicates.
			if (leftIdx <= rightIdx) {
				// Exchange the values - swap references
				Integer temp = (Integer) workspace.get(leftIdx);
				workspace.set(leftIdx, workspace
						.get(rightIdx));
				workspace.set(rightIdx, temp);

				// Bump pointers
				leftIdx++;
				rightIdx--;
			}
		} while (leftIdx <= rightIdx);

		if (leftIdx < right) {
			quickSort(workspace, leftIdx, right);
		}
		if (rightIdx > left) {
			quickSort(workspace, left, rightIdx);
		}
	}

	/**
	 * Loads the effect texture bitmap atlas from effectTexture.jpg.
	 * Reads bitmap data and frame entries, decoding only used bitmaps.
	 */
	private void loadAtlas() {
		InputStream inputStream = null;
		try {
			try {
				inputStream = GlobalState.resources.getAssets()
						.open("effectTexture.jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}

			DataInputStream in = new DataInputStream(inputStream);

			int len = 0;
			byte[] bt;
			count = in.readInt();
			int index = 0;
			bitmaps = null;
			/* Number of resources */
			bitmaps = new Bitmap[count];
			/* Read out the bitmap data */
			for (int i = 0; i < count; i++) {

				len = in.readInt();
				bt = new byte[len];
				in.readFully(bt, 0, bt.length);

				// sortedIds is ascending and unique, so one forward index over it finds each
				// needed bitmap in a single pass; entries that are not needed are read and
				// discarded.
				if (index < sortedIds.length) {
					if (sortedIds[index] == i) {
						if (bitmaps[i] == null) {
							bitmaps[i] = BitmapFactory.decodeByteArray(bt,
									0, bt.length);
						}
						index++;
					}
				}
			}
			count = in.readInt();
			regions = new int[count][];
			for (int j = 0; j < count; ++j) {
				regions[j] = new int[2];
				for (int k = 0; k < 2; ++k) {
					regions[j][k] = in.readInt();
				}
			}
			in.close();
			in = null;
			/* Close the stream */
			inputStream.close();
			inputStream = null;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Releases all effect texture resources (frame tables, atlas, regions).
	 */
	public final void release() {
		bitmaps = null;
		regions = null;
		effectIds = null;
		frameTable = null;
		sortedIds = null;
	}

	/**
	 * Loads effect frame data for the specified effect groups.
	 * Parses frame data from effectTexture{id}.jpg files.
	 * Also sorts and loads the effect atlas bitmaps.
	 * @param effectIds Array of effect group IDs to load.
	 */
	public final void load(int[] effectIds) {
		this.effectIds = effectIds;
		InputStream inputStream = null;
		DataInputStream in = null;
		int bitmapIndex;

		// The table has a slot for every id up to the largest one requested.
		count = 0;
		for (int i = 0; i < effectIds.length; i++)
			count = Math.max(count, effectIds[i]);
		frameTable = new int[count + 1][][][];

		try {
			ArrayList<Integer> uniqueBitmapIds = new ArrayList<Integer>();
			for (int i = 0; i < this.effectIds.length; i++) {
				try {
					inputStream = GlobalState.resources
							.getAssets().open(
									"effectTexture" + this.effectIds[i]
											+ ".jpg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				in = new DataInputStream(inputStream);

				// textureDataOffset bytes are skipped before parsing, so this value must match the
				// file layout.
				in.skip(RenderEngine.getInstance().textureDataOffset);
				count = in.readInt();
				frameTable[this.effectIds[i]] = new int[count][][];
				for (int j = 0; j < count; j++) {
					frameCount = in.readInt();
					frameTable[this.effectIds[i]][j] = new int[frameCount][];
					for (int k = 0; k < frameCount; k++) {

						valueCount = in.readInt();
						frameTable[this.effectIds[i]][j][k] = new int[valueCount];
						for (int l = 0; l < valueCount; l++) {
							frameTable[this.effectIds[i]][j][k][l] = in
									.readInt();
						}
					}
				}
				count = in.readInt();
				for (int j = 0; j < count; ++j) {
					bitmapIndex = in.readInt();
					// Only the first occurrence of each bitmap index is kept, so sortedIds holds
					// no duplicates.
					if (uniqueBitmapIds.indexOf(bitmapIndex) == -1)
						uniqueBitmapIds.add(bitmapIndex);
				}
				in.close();
				in = null;
				/* Close the stream */
				inputStream.close();
				inputStream = null;
			}

			count = uniqueBitmapIds.size();
			if (uniqueBitmapIds.size() > 0)
				quickSort(uniqueBitmapIds, 0, uniqueBitmapIds.size() - 1);
			this.sortedIds = new int[count];
			for (int i = 0; i < count; i++) {
				this.sortedIds[i] = uniqueBitmapIds.get(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The atlas loads even after a failed parse and reads whatever sortedIds holds at that
		// moment.
		loadAtlas();
	}
}
