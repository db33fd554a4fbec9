/*
 * Static holder for four seekbar text values produced by StringDecoder and for the drawable ids of
 * the selected left and right seekbar hand icons.
 */
package app.ui;

import c7.StringDecoder;

import net.dalrivio.lite.R;

public class SeekBarResources {

    public static String textOne = StringDecoder.decode("", "");
    public static String textTwo = StringDecoder.decode("", "");

    public static String textThree = StringDecoder.decode("", "");

    public static String textFour = StringDecoder.decode("", "");

    public static int handLeftIcon = R.drawable.veliteuisdk_tool_seekbar_hand_left_selected;

    public static int handRightIcon =  R.drawable.veliteuisdk_too_seekbar_hand_right_selected;
}
