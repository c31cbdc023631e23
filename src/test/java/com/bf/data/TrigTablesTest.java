/*
 * Spot-checks the degree tables, then checks the mirrored pairs of motions.
 */
package com.bf.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TrigTablesTest {

	@Test
	public void degreeTableAndMirroredFlyerFan() {
		assertEquals(1.0, TrigTables.cosTable[0], 1e-9);
		assertEquals(1.0, TrigTables.sinTable[90], 1e-9);
		assertEquals(-0.5, TrigTables.sinTable[210], 1e-9);
		// Flyer motions 1/3 and 2/4 (indexes 210/150, 260/100, signs as in Flyer): both go up, x mirrored
		double vx1 = -TrigTables.cosTable[210] * 10, vy1 = TrigTables.sinTable[210] * 10;
		double vx3 = TrigTables.cosTable[150] * 10, vy3 = -TrigTables.sinTable[150] * 10;
		double vx2 = -TrigTables.cosTable[260] * 10, vy2 = TrigTables.sinTable[260] * 10;
		double vx4 = TrigTables.cosTable[100] * 10, vy4 = -TrigTables.sinTable[100] * 10;
		assertTrue(vy1 < 0 && vy2 < 0 && vx1 > 0 && vx2 > 0);
		assertEquals(-vx1, vx3, 1e-9);
		assertEquals(vy1, vy3, 1e-9);
		assertEquals(-vx2, vx4, 1e-9);
		assertEquals(vy2, vy4, 1e-9);
	}
}
