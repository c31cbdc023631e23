/*
 * Holds the int codes shared by the sound classes: two player states, read and set by
 * SoundManager, and 120 sound ids numbered without gaps from 0x00 to 0x77. Each sound id is
 * autoboxed and used as the HashMap key under which SoundManager and SoundLoader store the
 * SoundPool sample ID for the raw resource of the matching name, and playSound looks it up by the
 * same value. The state codes and the sound codes overlap in number (STATE_IDLE and SOUND_A0 are
 * both 0), so a state value and a sound id cannot be told apart by number alone.
 */
package com.bf.sound;

/**
 * 声音ID
 */
public final class SoundIds
{
	/** 播放器状态 */
	public static int 	STATE_IDLE							= 0x00;
	/**
	 * Set by init and cleared by release in SoundManager; playSound, pauseMusic and resumeMusic do
	 * nothing unless the state equals this value.
	 */
	public static int	STATE_PLAYING						= 0x01;
	
	/**
	 * Sixteen ids, A0 to A15, at 0x00 to 0x0F. Each group below starts at the number after the
	 * previous group's last id, so inserting an id in one group means shifting every later value.
	 */
	public static int	SOUND_A0							= 0x00;
	public static int	SOUND_A1							= 0x01;
	public static int	SOUND_A2							= 0x02;
	public static int	SOUND_A3							= 0x03;
	public static int	SOUND_A4							= 0x04;
	public static int	SOUND_A5							= 0x05;
	public static int	SOUND_A6							= 0x06;
	public static int	SOUND_A7							= 0x07;
	public static int	SOUND_A8							= 0x08;
	public static int	SOUND_A9							= 0x09;
	public static int	SOUND_A10							= 0x0A;
	public static int	SOUND_A11							= 0x0B;
	public static int	SOUND_A12							= 0x0C;
	public static int	SOUND_A13							= 0x0D;
	public static int	SOUND_A14							= 0x0E;
	public static int	SOUND_A15							= 0x0F;
	
	/**
	 * Thirty-one ids, B0 to B30, at 0x10 to 0x2E; B17 (0x21) is the one sound that
	 * SoundManager.init loads itself rather than leaving it to SoundLoader.
	 */
	public static int	SOUND_B0							= 0x10;
	public static int	SOUND_B1							= 0x11;
	public static int	SOUND_B2							= 0x12;
	public static int	SOUND_B3							= 0x13;
	public static int	SOUND_B4							= 0x14;
	public static int	SOUND_B5							= 0x15;
	public static int	SOUND_B6							= 0x16;
	public static int	SOUND_B7							= 0x17;
	public static int	SOUND_B8							= 0x18;
	public static int	SOUND_B9							= 0x19;
	public static int	SOUND_B10							= 0x1A;
	public static int	SOUND_B11							= 0x1B;
	public static int	SOUND_B12							= 0x1C;
	public static int	SOUND_B13							= 0x1D;
	public static int	SOUND_B14							= 0x1E;
	public static int	SOUND_B15							= 0x1F;
	public static int	SOUND_B16							= 0x20;
	public static int	SOUND_B17							= 0x21;
	public static int	SOUND_B18							= 0x22;
	public static int	SOUND_B19							= 0x23;
	public static int	SOUND_B20							= 0x24;
	public static int	SOUND_B21							= 0x25;
	public static int	SOUND_B22							= 0x26;
	public static int	SOUND_B23							= 0x27;
	public static int	SOUND_B24							= 0x28;
	public static int	SOUND_B25							= 0x29;
	public static int	SOUND_B26							= 0x2A;
	public static int	SOUND_B27							= 0x2B;
	public static int	SOUND_B28							= 0x2C;
	public static int	SOUND_B29							= 0x2D;
	public static int	SOUND_B30							= 0x2E;
	
	/**
	 * Fifteen ids numbered from 1, Q1 to Q15, at 0x2F to 0x3D; the group starts at 0x2F because
	 * B30 ended at 0x2E.
	 */
	public static int	SOUND_Q1							= 0x2F;
	public static int	SOUND_Q2							= 0x30;
	public static int	SOUND_Q3							= 0x31;
	public static int	SOUND_Q4							= 0x32;
	public static int	SOUND_Q5							= 0x33;
	public static int	SOUND_Q6							= 0x34;
	public static int	SOUND_Q7							= 0x35;
	public static int	SOUND_Q8							= 0x36;
	public static int	SOUND_Q9							= 0x37;
	public static int	SOUND_Q10							= 0x38;
	public static int	SOUND_Q11							= 0x39;
	public static int	SOUND_Q12							= 0x3A;
	public static int	SOUND_Q13							= 0x3B;
	public static int	SOUND_Q14							= 0x3C;
	public static int	SOUND_Q15							= 0x3D;
	
	/**
	 * Fifteen ids, W1 to W15, at 0x3E to 0x4C.
	 */
	public static int	SOUND_W1							= 0x3E;
	public static int	SOUND_W2							= 0x3F;
	public static int	SOUND_W3							= 0x40;
	public static int	SOUND_W4							= 0x41;
	public static int	SOUND_W5							= 0x42;
	public static int	SOUND_W6							= 0x43;
	public static int	SOUND_W7							= 0x44;
	public static int	SOUND_W8							= 0x45;
	public static int	SOUND_W9							= 0x46;
	public static int	SOUND_W10							= 0x47;
	public static int	SOUND_W11							= 0x48;
	public static int	SOUND_W12							= 0x49;
	public static int	SOUND_W13							= 0x4A;
	public static int	SOUND_W14							= 0x4B;
	public static int	SOUND_W15							= 0x4C;
	
	/**
	 * Fifteen ids, E1 to E15, at 0x4D to 0x5B.
	 */
	public static int	SOUND_E1							= 0x4D;
	public static int	SOUND_E2							= 0x4E;
	public static int	SOUND_E3							= 0x4F;
	public static int	SOUND_E4							= 0x50;
	public static int	SOUND_E5							= 0x51;
	public static int	SOUND_E6							= 0x52;
	public static int	SOUND_E7							= 0x53;
	public static int	SOUND_E8							= 0x54;
	public static int	SOUND_E9							= 0x55;
	public static int	SOUND_E10							= 0x56;
	public static int	SOUND_E11							= 0x57;
	public static int	SOUND_E12							= 0x58;
	public static int	SOUND_E13							= 0x59;
	public static int	SOUND_E14							= 0x5A;
	public static int	SOUND_E15							= 0x5B;
	
	/**
	 * Twenty-six ids, D1 to D26, at 0x5C to 0x75.
	 */
	public static int	SOUND_D1							= 0x5C;
	public static int	SOUND_D2							= 0x5D;
	public static int	SOUND_D3							= 0x5E;
	public static int	SOUND_D4							= 0x5F;
	public static int	SOUND_D5							= 0x60;
	public static int	SOUND_D6							= 0x61;
	public static int	SOUND_D7							= 0x62;
	public static int	SOUND_D8							= 0x63;
	public static int	SOUND_D9							= 0x64;
	public static int	SOUND_D10							= 0x65;
	public static int	SOUND_D11							= 0x66;
	public static int	SOUND_D12							= 0x67;
	public static int	SOUND_D13							= 0x68;
	public static int	SOUND_D14							= 0x69;
	public static int	SOUND_D15							= 0x6A;
	public static int	SOUND_D16							= 0x6B;
	public static int	SOUND_D17							= 0x6C;
	public static int	SOUND_D18							= 0x6D;
	public static int	SOUND_D19							= 0x6E;
	public static int	SOUND_D20							= 0x6F;
	public static int	SOUND_D21							= 0x70;
	public static int	SOUND_D22							= 0x71;
	public static int	SOUND_D23							= 0x72;
	public static int	SOUND_D24							= 0x73;
	public static int	SOUND_D25							= 0x74;
	public static int	SOUND_D26							= 0x75;
	
	/**
	 * The last two ids, 0x76 and 0x77. Counting 16 + 31 + 15 + 15 + 15 + 26 + 2 gives 120 = 0x78
	 * ids in all, which is the number of entries soundIds holds once init and SoundLoader have
	 * both finished.
	 */
	public static int	SOUND_H0							= 0x76;
	public static int	SOUND_H1							= 0x77;
}
