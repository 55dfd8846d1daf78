/*
 * Integer ids for the binding variables and observable properties that generated bindings refer
 * to. For example, ActivityChangePasswordBinding.setVariable matches BR.data (4) and passes it to
 * notifyPropertyChanged. The ids run alphabetically from 0 to 32 and are all distinct, so switch
 * statements over them compile. _all (0) is the id data binding uses for a change to every
 * property of an observable at once.
 */
package com.lanroza.sericulture;

public class BR {
  public static final int _all = 0;
  public static final int activity = 1;
  public static final int bindingClass = 2;
  public static final int chart = 3;
  public static final int data = 4;
  public static final int device = 5;
  public static final int evaporation = 6;
  public static final int flow = 7;
  public static final int fragment = 8;
  public static final int holderCreator = 9;
  public static final int humiAlert = 10;
  public static final int humiDevice = 11;
  public static final int humidity = 12;
  public static final int index = 13;
  public static final int isChecked = 14;
  public static final int item = 15;
  public static final int log1 = 16;
  public static final int log2 = 17;
  public static final int onCheckedChanged = 18;
  public static final int onClickListener = 19;
  public static final int onItemSelected = 20;
  public static final int pestReport = 21;
  public static final int pressure = 22;
  public static final int rainfall = 23;
  public static final int taskReport = 24;
  public static final int tempAlert = 25;
  public static final int tempDevice = 26;
  public static final int temperature = 27;
  public static final int time = 28;
  public static final int total = 29;
  public static final int user = 30;
  public static final int windDirection = 31;
  public static final int windSpeed = 32;
}
