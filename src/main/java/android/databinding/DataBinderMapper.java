/*
 * Resolves Android layout resources to their generated data binding classes, and turns layout root
 * tags and numeric binding ids into lookups. getLayoutId turns a tag such as
 * "layout/activity_sign_in_0" into a layout id. getDataBinder takes a layout id, such as one
 * returned by getLayoutId, together with a view, and returns the binding made by the matching
 * class's static bind call. The class holds no instance state; the only shared data is the static
 * name table read by convertBrIdToString. Unknown inputs give null or 0 rather than an exception,
 * so callers must check results.
 */
package android.databinding;

import android.view.View;

import tc.sericulture.R;

/**
 * Package-private, so only code in android.databinding can create or call it; no method reads an
 * instance field, so every instance behaves the same.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 14;

  /**
   * Holds no fields, so constructing an instance does no work and a single instance can serve
   * every lookup.
   */
  public DataBinderMapper() {
  }

  /**
   * Dispatches on layoutId and passes the given view and bindingComponent, unchanged, to the
   * static bind method of the binding class generated for that layout. For example, the id of
   * activity_sign_in yields an ActivitySignInBinding bound to the view. Any id without a case here
   * yields null, so a caller must not assume that every layout has a binding.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Starts as null so that an id matching no case falls through the switch and is returned as
    // null.
    ViewDataBinding binding = null;
    // Java requires each case label to be a compile-time constant and rejects duplicate labels. So
    // every R.layout field used below must be a constant, and no two may share a value, even
    // across the two R classes referenced.
    switch(layoutId) {
      case tc.sericulture.R.layout.activity_change_password:
        // Each case ends in break; dropping one would fall into the next case and overwrite
        // binding with another class's bind result for the same view.
        binding = com.lanroza.sericulture.databinding.ActivityChangePasswordBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_change_phone_number:
        binding = com.lanroza.sericulture.databinding.ActivityChangePhoneNumberBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_change_user_name:
        binding = com.lanroza.sericulture.databinding.ActivityChangeUserNameBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_check_update:
        binding = com.lanroza.sericulture.databinding.ActivityCheckUpdateBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_device_chart_pop:
        // This layout's binding class is in tc.sericulture.base.databinding, not
        // com.lanroza.sericulture.databinding. The package differs per layout, so adding a case
        // means copying the package of that layout's own binding class.
        binding = tc.sericulture.base.databinding.ActivityDeviceChartPopBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_fragment_pager:
        binding = com.lanroza.sericulture.databinding.ActivityFragmentPagerBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_fullscreen_chart:
        binding = com.lanroza.sericulture.databinding.ActivityFullscreenChartBinding.bind(view, bindingComponent);
        break;
      // This layout's id comes from tc.video.hik.R rather than tc.sericulture.R. getLayoutId
      // returns the same field for this layout's tag, so the two methods agree only while both
      // reference this R class.
      case tc.video.hik.R.layout.activity_fullscreen_video:
        binding = tc.video.hik.databinding.ActivityFullscreenVideoBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_generic_task_detail:
        binding = tc.sericulture.base.databinding.ActivityGenericTaskDetailBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_generic_task_submit_base:
        binding = tc.sericulture.base.databinding.ActivityGenericTaskSubmitBaseBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_main_tab_pager:
        binding = tc.sericulture.base.databinding.ActivityMainTabPagerBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_manual_task_submit:
        binding = tc.sericulture.base.databinding.ActivityManualTaskSubmitBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_notification_detail:
        binding = com.lanroza.sericulture.databinding.ActivityNotificationDetailBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_sign_in:
        binding = com.lanroza.sericulture.databinding.ActivitySignInBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.activity_silkworm_room_detail:
        binding = tc.sericulture.base.databinding.ActivitySilkwormRoomDetailBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_combined_chart:
        binding = com.lanroza.sericulture.databinding.FragmentCombinedChartBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_manual_task_collect_data:
        binding = tc.sericulture.base.databinding.FragmentManualTaskCollectDataBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_manual_task_work_hour:
        binding = tc.sericulture.base.databinding.FragmentManualTaskWorkHourBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_mulberry_plot_irrigation:
        binding = tc.sericulture.base.databinding.FragmentMulberryPlotIrrigationBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_mulberry_plot_list:
        binding = tc.sericulture.base.databinding.FragmentMulberryPlotListBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_mulberry_plot_monitor:
        binding = tc.sericulture.base.databinding.FragmentMulberryPlotMonitorBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_mulberry_task_list:
        binding = tc.sericulture.base.databinding.FragmentMulberryTaskListBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_mulberry_task_submit_usage:
        binding = tc.sericulture.base.databinding.FragmentMulberryTaskSubmitUsageBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_org_surveillance:
        binding = tc.sericulture.base.databinding.FragmentOrgSurveillanceBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_paged_task_list:
        binding = tc.sericulture.base.databinding.FragmentPagedTaskListBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_recycler_view:
        binding = com.lanroza.sericulture.databinding.FragmentRecyclerViewBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_side_menu:
        binding = com.lanroza.sericulture.databinding.FragmentSideMenuBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_silkworm_room_list:
        binding = tc.sericulture.base.databinding.FragmentSilkwormRoomListBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_silkworm_room_surveillance:
        binding = tc.sericulture.base.databinding.FragmentSilkwormRoomSurveillanceBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_task_log:
        binding = tc.sericulture.base.databinding.FragmentTaskLogBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.fragment_tile_map:
        binding = tc.sericulture.base.databinding.FragmentTileMapBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.include_mulberry_plot_monitor:
        binding = tc.sericulture.base.databinding.IncludeMulberryPlotMonitorBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.include_silkworm_room_detail_humidity:
        binding = tc.sericulture.base.databinding.IncludeSilkwormRoomDetailHumidityBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.include_silkworm_room_detail_temperature:
        binding = tc.sericulture.base.databinding.IncludeSilkwormRoomDetailTemperatureBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.include_silkworm_task_larva_time:
        binding = tc.sericulture.base.databinding.IncludeSilkwormTaskLarvaTimeBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.include_silkworm_task_room_transfer:
        binding = tc.sericulture.base.databinding.IncludeSilkwormTaskRoomTransferBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.include_silkworm_task_variety_source:
        binding = tc.sericulture.base.databinding.IncludeSilkwormTaskVarietySourceBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_generic_task_collect_data:
        binding = tc.sericulture.base.databinding.ItemGenericTaskCollectDataBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_manual_task_collect_data:
        binding = tc.sericulture.base.databinding.ItemManualTaskCollectDataBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_manual_task_work_hour:
        binding = tc.sericulture.base.databinding.ItemManualTaskWorkHourBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_mulberry_plot_device:
        binding = tc.sericulture.base.databinding.ItemMulberryPlotDeviceBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_mulberry_plot_irrigation:
        binding = tc.sericulture.base.databinding.ItemMulberryPlotIrrigationBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_mulberry_plot_list:
        binding = tc.sericulture.base.databinding.ItemMulberryPlotListBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_mulberry_task_list:
        binding = tc.sericulture.base.databinding.ItemMulberryTaskListBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_mulberry_task_usage_submit:
        binding = tc.sericulture.base.databinding.ItemMulberryTaskUsageSubmitBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_notification_list:
        binding = com.lanroza.sericulture.databinding.ItemNotificationListBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_silkworm_room_list:
        binding = tc.sericulture.base.databinding.ItemSilkwormRoomListBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_silkworm_task_list:
        binding = tc.sericulture.base.databinding.ItemSilkwormTaskListBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_task_list_child_layout:
        binding = tc.sericulture.base.databinding.ItemTaskListChildLayoutBinding.bind(view, bindingComponent);
        break;
      // Group and child item layouts have separate ids and separate binding classes, so a view is
      // bound by whichever id it was looked up with, never by its sibling's class.
      case tc.sericulture.R.layout.item_task_list_group_layout:
        binding = tc.sericulture.base.databinding.ItemTaskListGroupLayoutBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_task_log_list_group_layout:
        binding = tc.sericulture.base.databinding.ItemTaskLogListGroupLayoutBinding.bind(view, bindingComponent);
        break;
      case tc.sericulture.R.layout.item_task_log_list_layout:
        binding = tc.sericulture.base.databinding.ItemTaskLogListLayoutBinding.bind(view, bindingComponent);
        break;
    }
    return binding;
  }

  /**
   * The overload taking several root views has no cases and returns null for every argument, so
   * any caller passing a view array must handle a null binding.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Maps a layout tag to its resource id. A null tag, or any tag that does not exactly equal one
   * of the literals below, returns 0.
   */
  int getLayoutId(String tag) {
    // Checked before hashCode is called, which would throw NullPointerException on null. Returning
    // 0 here matches the not-found value at the end, so callers see a null tag and an unknown tag
    // the same way.
    if (tag == null) {
      return 0;
    }
    // Switch on the tag's hash first, then confirm with equals to rule out collisions
    final int code = tag.hashCode();
    // Each case constant must equal String.hashCode of the literal tested inside it, so adding a
    // tag means computing that hash. If two tags ever shared a hash, both equals checks would have
    // to sit under one case, because Java rejects duplicate labels.
    switch(code) {
      case -1867149915: {
        // The whole tag must match, including the "layout/" prefix and the "_0" suffix. For
        // example, "layout/fragment_task_log_1" matches no literal here and ends at return 0.
        if(tag.equals("layout/fragment_task_log_0")) {
          return tc.sericulture.R.layout.fragment_task_log;
        }
        // A hash match whose text differs breaks out instead of returning, so a colliding string
        // reaches the final return 0 rather than another case.
        break;
      }
      case -1459452858: {
        if(tag.equals("layout/fragment_silkworm_room_list_0")) {
          return tc.sericulture.R.layout.fragment_silkworm_room_list;
        }
        break;
      }
      case -1775977067: {
        if(tag.equals("layout/activity_manual_task_submit_0")) {
          return tc.sericulture.R.layout.activity_manual_task_submit;
        }
        break;
      }
      case -1211838394: {
        if(tag.equals("layout/fragment_mulberry_task_list_0")) {
          return tc.sericulture.R.layout.fragment_mulberry_task_list;
        }
        break;
      }
      case -1773913885: {
        if(tag.equals("layout/item_silkworm_room_list_0")) {
          return tc.sericulture.R.layout.item_silkworm_room_list;
        }
        break;
      }
      case 139343273: {
        if(tag.equals("layout/item_task_list_group_layout_0")) {
          return tc.sericulture.R.layout.item_task_list_group_layout;
        }
        break;
      }
      case 1284313410: {
        if(tag.equals("layout/activity_generic_task_submit_base_0")) {
          return tc.sericulture.R.layout.activity_generic_task_submit_base;
        }
        break;
      }
      case 1967448974: {
        if(tag.equals("layout/fragment_side_menu_0")) {
          // Unqualified R is the imported tc.sericulture.R, the same class the qualified cases
          // name, so both spellings give the same id. In this method the short form appears
          // exactly for the layouts whose binding classes are in
          // com.lanroza.sericulture.databinding.
          return R.layout.fragment_side_menu;
        }
        break;
      }
      case 216546862: {
        if(tag.equals("layout/item_task_log_list_layout_0")) {
          return tc.sericulture.R.layout.item_task_log_list_layout;
        }
        break;
      }
      case -324244050: {
        if(tag.equals("layout/item_task_log_list_group_layout_0")) {
          return tc.sericulture.R.layout.item_task_log_list_group_layout;
        }
        break;
      }
      case -1613348165: {
        if(tag.equals("layout/item_mulberry_task_usage_submit_0")) {
          return tc.sericulture.R.layout.item_mulberry_task_usage_submit;
        }
        break;
      }
      case 959625578: {
        if(tag.equals("layout/fragment_mulberry_plot_list_0")) {
          return tc.sericulture.R.layout.fragment_mulberry_plot_list;
        }
        break;
      }
      case -987054289: {
        if(tag.equals("layout/activity_change_phone_number_0")) {
          return R.layout.activity_change_phone_number;
        }
        break;
      }
      case 225347647: {
        if(tag.equals("layout/fragment_combined_chart_0")) {
          return R.layout.fragment_combined_chart;
        }
        break;
      }
      case 1504908844: {
        if(tag.equals("layout/activity_change_user_name_0")) {
          return R.layout.activity_change_user_name;
        }
        break;
      }
      case -1526299421: {
        if(tag.equals("layout/item_mulberry_task_list_0")) {
          return tc.sericulture.R.layout.item_mulberry_task_list;
        }
        break;
      }
      case 1103748905: {
        if(tag.equals("layout/activity_generic_task_detail_0")) {
          return tc.sericulture.R.layout.activity_generic_task_detail;
        }
        break;
      }
      case 958214267: {
        if(tag.equals("layout/fragment_manual_task_collect_data_0")) {
          return tc.sericulture.R.layout.fragment_manual_task_collect_data;
        }
        break;
      }
      case 645164551: {
        if(tag.equals("layout/item_mulberry_plot_list_0")) {
          return tc.sericulture.R.layout.item_mulberry_plot_list;
        }
        break;
      }
      case -1461325482: {
        if(tag.equals("layout/activity_fullscreen_chart_0")) {
          return R.layout.activity_fullscreen_chart;
        }
        break;
      }
      case -1197461227: {
        if(tag.equals("layout/fragment_paged_task_list_0")) {
          return tc.sericulture.R.layout.fragment_paged_task_list;
        }
        break;
      }
      case 1837461423: {
        if(tag.equals("layout/fragment_org_surveillance_0")) {
          return tc.sericulture.R.layout.fragment_org_surveillance;
        }
        break;
      }
      case 563027052: {
        if(tag.equals("layout/fragment_recycler_view_0")) {
          return R.layout.fragment_recycler_view;
        }
        break;
      }
      case -1624681285: {
        if(tag.equals("layout/item_manual_task_work_hour_0")) {
          return tc.sericulture.R.layout.item_manual_task_work_hour;
        }
        break;
      }
      case -998622376: {
        if(tag.equals("layout/item_manual_task_collect_data_0")) {
          return tc.sericulture.R.layout.item_manual_task_collect_data;
        }
        break;
      }
      case 526656528: {
        if(tag.equals("layout/fragment_mulberry_plot_monitor_0")) {
          return tc.sericulture.R.layout.fragment_mulberry_plot_monitor;
        }
        break;
      }
      case -839898504: {
        if(tag.equals("layout/fragment_manual_task_work_hour_0")) {
          return tc.sericulture.R.layout.fragment_manual_task_work_hour;
        }
        break;
      }
      case -604416137: {
        if(tag.equals("layout/item_mulberry_plot_irrigation_0")) {
          return tc.sericulture.R.layout.item_mulberry_plot_irrigation;
        }
        break;
      }
      case -447164167: {
        if(tag.equals("layout/item_silkworm_task_list_0")) {
          return tc.sericulture.R.layout.item_silkworm_task_list;
        }
        break;
      }
      case 906766465: {
        if(tag.equals("layout/include_silkworm_task_room_transfer_0")) {
          return tc.sericulture.R.layout.include_silkworm_task_room_transfer;
        }
        break;
      }
      case 1352420506: {
        if(tag.equals("layout/fragment_mulberry_plot_irrigation_0")) {
          return tc.sericulture.R.layout.fragment_mulberry_plot_irrigation;
        }
        break;
      }
      case 1701172137: {
        if(tag.equals("layout/include_silkworm_room_detail_humidity_0")) {
          return tc.sericulture.R.layout.include_silkworm_room_detail_humidity;
        }
        break;
      }
      case 1291116479: {
        if(tag.equals("layout/item_mulberry_plot_device_0")) {
          return tc.sericulture.R.layout.item_mulberry_plot_device;
        }
        break;
      }
      case -1697258416: {
        if(tag.equals("layout/activity_change_password_0")) {
          return R.layout.activity_change_password;
        }
        break;
      }
      case 508773414: {
        if(tag.equals("layout/fragment_tile_map_0")) {
          return tc.sericulture.R.layout.fragment_tile_map;
        }
        break;
      }
      case 352783746: {
        if(tag.equals("layout/include_silkworm_task_variety_source_0")) {
          return tc.sericulture.R.layout.include_silkworm_task_variety_source;
        }
        break;
      }
      case 1481785396: {
        if(tag.equals("layout/include_silkworm_task_larva_time_0")) {
          return tc.sericulture.R.layout.include_silkworm_task_larva_time;
        }
        break;
      }
      case -1747617101: {
        if(tag.equals("layout/activity_fullscreen_video_0")) {
          // Resolves through tc.video.hik.R, giving the same id that getDataBinder switches on for
          // the fullscreen video binding, so a tag lookup followed by a bind stays consistent.
          return tc.video.hik.R.layout.activity_fullscreen_video;
        }
        break;
      }
      case 258756706: {
        if(tag.equals("layout/fragment_mulberry_task_submit_usage_0")) {
          return tc.sericulture.R.layout.fragment_mulberry_task_submit_usage;
        }
        break;
      }
      case 1084651579: {
        if(tag.equals("layout/item_generic_task_collect_data_0")) {
          return tc.sericulture.R.layout.item_generic_task_collect_data;
        }
        break;
      }
      case 569810000: {
        if(tag.equals("layout/activity_fragment_pager_0")) {
          return R.layout.activity_fragment_pager;
        }
        break;
      }
      case 1294771947: {
        if(tag.equals("layout/activity_notification_detail_0")) {
          return R.layout.activity_notification_detail;
        }
        break;
      }
      case 1696166017: {
        if(tag.equals("layout/fragment_silkworm_room_surveillance_0")) {
          return tc.sericulture.R.layout.fragment_silkworm_room_surveillance;
        }
        break;
      }
      case 1822694912: {
        if(tag.equals("layout/include_silkworm_room_detail_temperature_0")) {
          return tc.sericulture.R.layout.include_silkworm_room_detail_temperature;
        }
        break;
      }
      case 1376999340: {
        if(tag.equals("layout/item_task_list_child_layout_0")) {
          return tc.sericulture.R.layout.item_task_list_child_layout;
        }
        break;
      }
      case -318529860: {
        if(tag.equals("layout/item_notification_list_0")) {
          return R.layout.item_notification_list;
        }
        break;
      }
      case 727483710: {
        if(tag.equals("layout/include_mulberry_plot_monitor_0")) {
          return tc.sericulture.R.layout.include_mulberry_plot_monitor;
        }
        break;
      }
      case 1661598479: {
        if(tag.equals("layout/activity_main_tab_pager_0")) {
          return tc.sericulture.R.layout.activity_main_tab_pager;
        }
        break;
      }
      case 1515113347: {
        if(tag.equals("layout/activity_device_chart_pop_0")) {
          // Uses tc.sericulture.R like its neighbours even though its binding class is in
          // tc.sericulture.base.databinding; the tag lookup depends only on the R class, not on
          // the binding's package.
          return tc.sericulture.R.layout.activity_device_chart_pop;
        }
        break;
      }
      case -1851378003: {
        if(tag.equals("layout/activity_sign_in_0")) {
          return R.layout.activity_sign_in;
        }
        break;
      }
      case -254979622: {
        if(tag.equals("layout/activity_silkworm_room_detail_0")) {
          return tc.sericulture.R.layout.activity_silkworm_room_detail;
        }
        break;
      }
      case -1293181220: {
        if(tag.equals("layout/activity_check_update_0")) {
          return R.layout.activity_check_update;
        }
        break;
      }
    }
    // Reached for a tag with no matching hash, or for a hash match that failed equals. Android
    // never assigns 0 as a resource id, so 0 works as the not-found result.
    return 0;
  }

  /**
   * Treats id as an index into InnerBrLookup.sKeys and returns the name at that position. For
   * example, 0 gives "_all", 15 gives "item" and 32 gives "windSpeed".
   */
  String convertBrIdToString(int id) {
    // The table holds 33 names, so negative ids and ids of 33 or more return null instead of
    // raising ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * As a static nested class, its table is built by the JVM on first access from
   * convertBrIdToString, not when DataBinderMapper itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Each entry's index is the id that convertBrIdToString accepts for that name. Entries run
     * alphabetically after "_all" at index 0, so inserting or reordering a name shifts every later
     * index and changes what those ids resolve to.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"activity"
      ,"bindingClass"
      ,"chart"
      ,"data"
      ,"device"
      ,"evaporation"
      ,"flow"
      ,"fragment"
      ,"holderCreator"
      ,"humiAlert"
      ,"humiDevice"
      ,"humidity"
      ,"index"
      ,"isChecked"
      ,"item"
      ,"log1"
      ,"log2"
      ,"onCheckedChanged"
      ,"onClickListener"
      ,"onItemSelected"
      ,"pestReport"
      ,"pressure"
      ,"rainfall"
      ,"taskReport"
      ,"tempAlert"
      ,"tempDevice"
      ,"temperature"
      ,"time"
      ,"total"
      ,"user"
      ,"windDirection"
      ,"windSpeed"};
  }
}
