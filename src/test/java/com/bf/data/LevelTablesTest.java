/*
 * Checks that each of the three characters' voice rows runs on from its first sound id: pass
 * sounds at offsets 0 to 7 and the lead sound at offset 9. It also checks two corners of the
 * card-sound table.
 */
package com.bf.data;

import static org.junit.Assert.assertEquals;

import com.bf.sound.SoundIds;

import org.junit.Test;

public class LevelTablesTest {

	@Test
	public void voiceRowsFallOnTheThreeCharacterBlocks() {
		int[] firsts = { SoundIds.SOUND_Q1, SoundIds.SOUND_W1, SoundIds.SOUND_E1 };
		for (int c = 0; c < 3; c++) {
			for (int k = 0; k < 8; k++) {
				assertEquals(firsts[c] + k, LevelTables.passSoundIds[c][k]);
			}
			assertEquals(firsts[c] + 9, LevelTables.leadSounds[c]);
		}
		assertEquals(SoundIds.SOUND_B0, GameTables.cardSoundIds[0][12]);
		assertEquals(SoundIds.SOUND_B28, GameTables.cardSoundIds[5][0]);
	}
}
