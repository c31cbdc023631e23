package com.bf.config;

/**
 * Global state shared by the scenes and the card logic. Each role has one field; the comment of
 * each field names the role and its values.
 */
public final class GameState {

	// ---------------------------------------------------------------- card table (GameScreen)

	/** 0 = first run (brick tutorial), 1 = normal. */
	public static int phase;

	/** 2 = exit-confirm slide open, -1 = none. */
	public static int overlay = -1;

	/** Written by setPhase(n): 1 table, 2 pause menu, 5 level-end scene, 6 shop. */
	public static int section;

	/** Written by setScreen(n): 0 ready, 1 dealing, 2 bidding, 3 playing, 4 result, 5 reward, 6 brick game. */
	public static int state;

	/** Pause-menu sub dialog, 0 = none (1..3 block the pause buttons). */
	public static int subMode;

	/** Chosen pre-round card slot 0..2; never -1 while the ready screen draws. */
	public static int cardSlot;

	/** Auto-bid switch, read by the table; SaveData's load writes the saved mode (0 in a new save). */
	public static int gameMode;

	/** Last accepted play, consumed once by the voice of the table. */
	public static boolean playPending;
	/** 1 = played, 2 = passed. */
	public static int playFlag;
	/** HandChecker pattern of the last play. */
	public static int playCode;
	/** Suit and value of the last card played. */
	public static int playSuit, playValue;

	// Written and not read.
	public static int bidChoice, marker, targetMode, targetValue, targetSlot, stepIndex, levelId,
			hoverRow, phaseStep, pendingStage, pendingIndex, pendingMode, previousState, nextState,
			selectedSlotOld;
	/**
	 * Like every field here, paused is static and keeps its value across scenes until written. It
	 * starts false.
	 */
	public static boolean paused;

	// ---------------------------------------------------------------- menu (GameMenuCanvas)

	/** Menu screen: -1 title, 0 seat pick, 5, 6, 7 album/brick. */
	public static int stage = -1;
	/** Menu sub-screen inside a stage. */
	public static int menuPhase;
	/** Menu prompt: -1 none, 0 new-game prompt, 1..4 other prompts. */
	public static int subStage = -1;
	/** 1 when the save is not new. */
	public static int oldSave;
}
