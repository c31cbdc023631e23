/*
 * Holds two size constants and a table of 54 number pairs: the first number runs 0 to 12 for each
 * second number 0 to 3 in turn, then come {14,4} and {13,5}, which match TileView's joker values
 * and suits.
 */
package com.bf.cardhint;

public final class CardTable {

	public static int cellWidth = 60;

	public static int cellHeight = 80;

	public static int cardKinds[][] = new int[][] {
			{0,0},
			{1,0},
			{2,0},
			{3,0},
			{4,0},
			{5,0},
			{6,0},
			{7,0},
			{8,0},
			{9,0},
			{10,0},
			{11,0},
			{12,0},
			{0,1},
			{1,1},
			{2,1},
			{3,1},
			{4,1},
			{5,1},
			{6,1},
			{7,1},
			{8,1},
			{9,1},
			{10,1},
			{11,1},
			{12,1},
			{0,2},
			{1,2},
			{2,2},
			{3,2},
			{4,2},
			{5,2},
			{6,2},
			{7,2},
			{8,2},
			{9,2},
			{10,2},
			{11,2},
			{12,2},
			{0,3},
			{1,3},
			{2,3},
			{3,3},
			{4,3},
			{5,3},
			{6,3},
			{7,3},
			{8,3},
			{9,3},
			{10,3},
			{11,3},
			{12,3},
			{14,4},
			{13,5}
	};
}
