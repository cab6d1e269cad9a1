/*
 * Integer ids for bindable variables: 0 is the catch-all, and 1 to 43 each name one variable.
 */
package com.b;

/** Data-binding variable ids, one table for the app's three binding mappers (census/res/br.tsv). */
public class BR {
  /**
   * Zero stands for every property at once, so a change notice sent with _all asks bound views to
   * refresh all their values rather than one.
   */
  public static final int _all = 0;
  /**
   * The ids from 1 to 43 follow the alphabetical order of the names, with no gaps or repeats.
   * Similar names such as gvm and globalVm, or bean and bean1, still get separate ids.
   */
  public static final int actorAdapter = 1;
  public static final int actorData = 2;
  public static final int adapter = 3;
  public static final int backgroundResId = 4;
  public static final int bean = 5;
  public static final int bean1 = 6;
  public static final int bean2 = 7;
  public static final int bean3 = 8;
  public static final int categoryAdapter = 9;
  public static final int channelB = 10;
  public static final int connectSuccess = 11;
  public static final int deviceName = 12;
  public static final int downData = 13;
  public static final int downTv = 14;
  public static final int esName = 15;
  public static final int globalVm = 16;
  public static final int gvm = 17;
  public static final int handler = 18;
  public static final int historyLayoutManager = 19;
  public static final int iconId = 20;
  public static final int imgResId = 21;
  public static final int isAdd = 22;
  public static final int isBtVisible = 23;
  public static final int isChecked = 24;
  public static final int isEdit = 25;
  public static final int isSelected = 26;
  public static final int isVisible = 27;
  public static final int layoutManager = 28;
  public static final int mapObj = 29;
  public static final int movieBean = 30;
  public static final int name = 31;
  public static final int selected = 32;
  public static final int showLoadingImg = 33;
  public static final int showMore = 34;
  public static final int state = 35;
  public static final int text = 36;
  public static final int title = 37;
  public static final int trailerAdapter = 38;
  public static final int type = 39;
  public static final int typeEp = 40;
  public static final int vd = 41;
  public static final int vm = 42;
  public static final int watchType = 43;
}
