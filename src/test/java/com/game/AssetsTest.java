/*
 * Loads each level's textures from Robolectric's application resources and checks that every index
 * its scene draws has a bitmap. It then loads the sprite sheet, the atlas and the effect textures
 * and checks that every frame part points, through its region, at a loaded bitmap.
 */
package com.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.game.anim.SpriteSheet;
import com.game.atlas.TextureAtlas;
import com.game.cache.TextureCache;
import com.game.effect.EffectTextures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every texture index and animation part the scenes draw is found in the shipped assets. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

	/** Indices each level's scene draws, as ranges. */
	static final String[] DRAWN = {
		"9-13",
		"0,1,8-10",
		"0,2-8,14-54,61-70,73,85,86,156,167,168,171-173,177,179,180,182,186-197,200-209,212-218,227,229,240-255,"
				+ "270-273,300-306,308,309,314-317,343,351,352",
		"0,4,8,18,22-25,31-46,49,51-53,55-60,71-80,82-163,169,171-177,179-190,198-209,211-213,219-223,227,229,"
				+ "241-248,252-255,300-302,304-306,308-313,315" };

	@Test
	public void everyLevelHoldsTheIndicesItsSceneDraws() {
		// The resources are set before any loader runs.
		GlobalState.setResources(RuntimeEnvironment.getApplication().getResources());
		for (int level = 0; level < DRAWN.length; level++) {
			// The level loaded is the position in DRAWN, so DRAWN[2] is checked against level 2's
			// textures.
			TextureCache.loadTextures(level);
			for (String range : DRAWN[level].split(",")) {
				String[] ends = range.split("-");
				// A range "a-b" covers a to b inclusive; a single "n" splits into one end, used as
				// both bounds, so "8-10" checks 8, 9 and 10 while "73" checks 73 alone.
				for (int i = Integer.parseInt(ends[0]); i <= Integer.parseInt(ends[ends.length - 1]); i++) {
					assertNotNull("level " + level + " index " + i, TextureCache.getBitmap(i));
				}
			}
		}
	}

	@Test
	public void everyAnimationPartHasItsBitmap() {
		GlobalState.setResources(RuntimeEnvironment.getApplication().getResources());
		// Sheets 0 to 3 are loaded here, and the loop below checks each of them with at least four
		// rows.
		SpriteSheet.instance.load(new int[] { 0, 1, 2, 3 });
		TextureAtlas.instance.loadTextures(new int[] { 0 });
		EffectTextures.instance.load(new int[] { 0 });
		for (int id = 0; id < 4; id++) {
			assertParts(SpriteSheet.instance.frames[id], SpriteSheet.instance.regions, SpriteSheet.instance.sheets, 4);
		}
		assertParts(TextureAtlas.instance.frames[0], TextureAtlas.instance.regions, TextureAtlas.instance.bitmaps, 1);
		assertParts(EffectTextures.instance.frameTable[0], EffectTextures.instance.regions, EffectTextures.instance.bitmaps, 3);
	}

	/**
	 * Each row must hold at least two frames, and rows must number at least minRows. A frame is
	 * read in steps of three, and only the first value of each triple is used, as a region index
	 * whose entry 0 is the bitmap index. For the frame {5, a, b, 7, c, d} the check looks at
	 * bitmaps[regions[5][0]] and bitmaps[regions[7][0]].
	 */
	static void assertParts(int[][][] rows, int[][] regions, Bitmap[] bitmaps, int minRows) {
		assertTrue(rows.length >= minRows);
		for (int[][] row : rows) {
			assertTrue(row.length >= 2);
			for (int[] frame : row) {
				for (int i = 0; i < frame.length; i += 3) {
					assertNotNull(bitmaps[regions[frame[i]][0]]);
				}
			}
		}
	}
}
