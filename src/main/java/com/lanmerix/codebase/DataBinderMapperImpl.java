/*
 * Turns a layout resource id plus its inflated root view into the matching binding object, and
 * turns binding tag strings and numeric property ids back into resource ids and names.
 * getDataBinder maps the layout id to a dense internal id through INTERNAL_LAYOUT_ID_LOOKUP,
 * insists the root view carries a tag, and sends the internal id to one of two switch helpers
 * chosen by (internalId - 1) / 50. Each case compares the tag string to pick the portrait or
 * landscape binding class, and throws on any other tag. getLayoutId and convertBrIdToString read
 * the two nested static tables. collectDependencies names the other mappers consulted alongside
 * this one. All state is static and written only while the classes initialise.
 */
package com.lanmerix.codebase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.databinding.ActionButtonWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ActivityAboutAppBindingImpl;
import com.lanmerix.codebase.databinding.ActivityAdvancedMapBindingImpl;
import com.lanmerix.codebase.databinding.ActivityAtlasStartingBindingImpl;
import com.lanmerix.codebase.databinding.ActivityDocumentLibraryBindingImpl;
import com.lanmerix.codebase.databinding.ActivityGridNavigationPageBindingImpl;
import com.lanmerix.codebase.databinding.ActivityImagemapBindingImpl;
import com.lanmerix.codebase.databinding.ActivityListPageBindingImpl;
import com.lanmerix.codebase.databinding.ActivityMagazineBindingImpl;
import com.lanmerix.codebase.databinding.ActivityMapBindingImpl;
import com.lanmerix.codebase.databinding.ActivityMapContactBindingImpl;
import com.lanmerix.codebase.databinding.ActivityMapContactBindingLandImpl;
import com.lanmerix.codebase.databinding.ActivityOnboardingBindingImpl;
import com.lanmerix.codebase.databinding.ActivityOndemandDownloadBindingImpl;
import com.lanmerix.codebase.databinding.ActivityPdfViewerBindingImpl;
import com.lanmerix.codebase.databinding.ActivityPickerNavigationBindingImpl;
import com.lanmerix.codebase.databinding.ActivityProfessionalBindingImpl;
import com.lanmerix.codebase.databinding.ActivitySimpleHomeScreenBindingImpl;
import com.lanmerix.codebase.databinding.ActivitySimpleHomeScreenBindingLandImpl;
import com.lanmerix.codebase.databinding.ActivitySimpleListBindingImpl;
import com.lanmerix.codebase.databinding.ActivitySmartviewCollectionBindingImpl;
import com.lanmerix.codebase.databinding.ActivityVflaunchScreenBindingImpl;
import com.lanmerix.codebase.databinding.ArModeButtonsBindingImpl;
import com.lanmerix.codebase.databinding.ArcoreOverlayBindingImpl;
import com.lanmerix.codebase.databinding.AugmentedOverlayBindingImpl;
import com.lanmerix.codebase.databinding.BasePopupDialogFragmentBindingImpl;
import com.lanmerix.codebase.databinding.Basic360OverlayBindingImpl;
import com.lanmerix.codebase.databinding.BookmarkablePdfItemBindingImpl;
import com.lanmerix.codebase.databinding.Building3dOverlayBindingImpl;
import com.lanmerix.codebase.databinding.BulletPointElementBindingImpl;
import com.lanmerix.codebase.databinding.BulletPointWidgetBindingImpl;
import com.lanmerix.codebase.databinding.CaptionWidgetBindingImpl;
import com.lanmerix.codebase.databinding.CategoryHeaderBindingImpl;
import com.lanmerix.codebase.databinding.ConfigurationGroupWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ConfigurationWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ConfiguratorOverlayBindingImpl;
import com.lanmerix.codebase.databinding.DescriptionWidgetBindingImpl;
import com.lanmerix.codebase.databinding.DialogForcedAppUpdateBindingImpl;
import com.lanmerix.codebase.databinding.DialogItemPreviewListPageBindingImpl;
import com.lanmerix.codebase.databinding.DialogItemPreviewProfBindingImpl;
import com.lanmerix.codebase.databinding.DialogKillswitchBindingImpl;
import com.lanmerix.codebase.databinding.DialogfragmentUpdateAvailableBindingImpl;
import com.lanmerix.codebase.databinding.ElementLayoutBindingImpl;
import com.lanmerix.codebase.databinding.EmptyWidgetBindingImpl;
import com.lanmerix.codebase.databinding.FragmentBookmarkSidebarBindingImpl;
import com.lanmerix.codebase.databinding.FragmentCmsDefaultUpdateBindingImpl;
import com.lanmerix.codebase.databinding.FragmentFeatureSlidePageBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfalldoneBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfapploginBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfcheckappupdateBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfcheckcontentupdateBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfinstallarcoreBindingImpl;
import com.lanmerix.codebase.databinding.FragmentOfregisterappBindingImpl;
import com.lanmerix.codebase.databinding.FragmentP3dkSidebarBindingImpl;
import com.lanmerix.codebase.databinding.FragmentProfListPageBindingImpl;
import com.lanmerix.codebase.databinding.FragmentProfSidebarBindingImpl;
import com.lanmerix.codebase.databinding.FragmentSideBarBindingImpl;
import com.lanmerix.codebase.databinding.FragmentSidebarAugmentedBindingImpl;
import com.lanmerix.codebase.databinding.FragmentSidebarBuilding3dBindingImpl;
import com.lanmerix.codebase.databinding.FragmentSidebarSimplesmartvuBindingImpl;
import com.lanmerix.codebase.databinding.HashtagWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ImageViewWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ItemBindingImpl;
import com.lanmerix.codebase.databinding.ItemListPageOverviewListBindingImpl;
import com.lanmerix.codebase.databinding.ItemProfOverviewListBindingImpl;
import com.lanmerix.codebase.databinding.ItemSimpleHomeScreenButtonBindingImpl;
import com.lanmerix.codebase.databinding.ItemSimpleListContentGroupBindingImpl;
import com.lanmerix.codebase.databinding.LaunchscreenFeatureLinkButtonBindingImpl;
import com.lanmerix.codebase.databinding.LayoutHorizontalSectionBindingImpl;
import com.lanmerix.codebase.databinding.MediaWidgetBindingImpl;
import com.lanmerix.codebase.databinding.MediaWidgetGridItemBindingImpl;
import com.lanmerix.codebase.databinding.MediaWidgetListItemBindingImpl;
import com.lanmerix.codebase.databinding.OnboardingNoInternetBindingImpl;
import com.lanmerix.codebase.databinding.OnboardingOnlineAgainBindingImpl;
import com.lanmerix.codebase.databinding.OnewheelOverlayBindingImpl;
import com.lanmerix.codebase.databinding.Panic3dkitOntableHudBindingImpl;
import com.lanmerix.codebase.databinding.Panic3dkitOntableHudBindingLandImpl;
import com.lanmerix.codebase.databinding.Panic3dkitTutorialDialogBindingImpl;
import com.lanmerix.codebase.databinding.PriceWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ProductUrlWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ProductWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ScreenshotOverlayBindingImpl;
import com.lanmerix.codebase.databinding.SectionBindingImpl;
import com.lanmerix.codebase.databinding.SectionDoclibBindingImpl;
import com.lanmerix.codebase.databinding.SidebarActivityOverlayBindingImpl;
import com.lanmerix.codebase.databinding.SimpleSmartvuBrandingBindingImpl;
import com.lanmerix.codebase.databinding.SimplesmartvuOverlayBindingImpl;
import com.lanmerix.codebase.databinding.SmartviewBrowserLayoutBindingImpl;
import com.lanmerix.codebase.databinding.TextWidgetBindingImpl;
import com.lanmerix.codebase.databinding.TitleWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ViewholderGridItemBindingImpl;
import com.lanmerix.codebase.databinding.ViewholderItemBindingImpl;
import com.lanmerix.codebase.databinding.ViewholderOnewheelBindingImpl;
import com.lanmerix.codebase.databinding.ViewholderProductWidgetBindingImpl;
import com.lanmerix.codebase.databinding.ViewholderSidebarItemBindingImpl;
import com.lanmerix.codebase.databinding.VrmodeWidgetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own, so any number of them behave the same; every lookup goes
 * through the static tables below, which are filled once when the class, or the nested holder
 * class, is first initialised.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1 to 93 in the same order as the imports and the switch cases.
   * The value 0 is never assigned, because a miss in INTERNAL_LAYOUT_ID_LOOKUP returns 0 and
   * getDataBinder treats anything not above 0 as an unknown layout. The number also decides which
   * helper handles the layout: ids 1 to 50 go to internalGetViewDataBinding0 and ids 51 to 93 to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIONBUTTONWIDGET = 1;

  private static final int LAYOUT_ACTIVITYABOUTAPP = 2;

  private static final int LAYOUT_ACTIVITYADVANCEDMAP = 3;

  private static final int LAYOUT_ACTIVITYATLASSTARTING = 4;

  private static final int LAYOUT_ACTIVITYDOCUMENTLIBRARY = 5;

  private static final int LAYOUT_ACTIVITYGRIDNAVIGATIONPAGE = 6;

  private static final int LAYOUT_ACTIVITYIMAGEMAP = 7;

  private static final int LAYOUT_ACTIVITYLISTPAGE = 8;

  private static final int LAYOUT_ACTIVITYMAGAZINE = 9;

  private static final int LAYOUT_ACTIVITYMAP = 10;

  /**
   * A single internal id serves both the default and the landscape binding of this layout. The
   * case for it tells the two apart only by the view tag, since both variants share one R.layout
   * id.
   */
  private static final int LAYOUT_ACTIVITYMAPCONTACT = 11;

  private static final int LAYOUT_ACTIVITYONBOARDING = 12;

  private static final int LAYOUT_ACTIVITYONDEMANDDOWNLOAD = 13;

  private static final int LAYOUT_ACTIVITYPDFVIEWER = 14;

  private static final int LAYOUT_ACTIVITYPICKERNAVIGATION = 15;

  private static final int LAYOUT_ACTIVITYPROFESSIONAL = 16;

  /**
   * Like the map contact layout, this id covers two binding classes. The landscape tag selects
   * ActivitySimpleHomeScreenBindingLandImpl and the default tag selects
   * ActivitySimpleHomeScreenBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYSIMPLEHOMESCREEN = 17;

  private static final int LAYOUT_ACTIVITYSIMPLELIST = 18;

  private static final int LAYOUT_ACTIVITYSMARTVIEWCOLLECTION = 19;

  private static final int LAYOUT_ACTIVITYVFLAUNCHSCREEN = 20;

  private static final int LAYOUT_ARMODEBUTTONS = 21;

  private static final int LAYOUT_ARCOREOVERLAY = 22;

  private static final int LAYOUT_AUGMENTEDOVERLAY = 23;

  private static final int LAYOUT_BASEPOPUPDIALOGFRAGMENT = 24;

  private static final int LAYOUT_BASIC360OVERLAY = 25;

  private static final int LAYOUT_BOOKMARKABLEPDFITEM = 26;

  private static final int LAYOUT_BUILDING3DOVERLAY = 27;

  private static final int LAYOUT_BULLETPOINTELEMENT = 28;

  private static final int LAYOUT_BULLETPOINTWIDGET = 29;

  private static final int LAYOUT_CAPTIONWIDGET = 30;

  private static final int LAYOUT_CATEGORYHEADER = 31;

  private static final int LAYOUT_CONFIGURATIONGROUPWIDGET = 32;

  private static final int LAYOUT_CONFIGURATIONWIDGET = 33;

  private static final int LAYOUT_CONFIGURATOROVERLAY = 34;

  private static final int LAYOUT_DESCRIPTIONWIDGET = 35;

  private static final int LAYOUT_DIALOGFORCEDAPPUPDATE = 36;

  private static final int LAYOUT_DIALOGITEMPREVIEWLISTPAGE = 37;

  private static final int LAYOUT_DIALOGITEMPREVIEWPROF = 38;

  private static final int LAYOUT_DIALOGKILLSWITCH = 39;

  private static final int LAYOUT_DIALOGFRAGMENTUPDATEAVAILABLE = 40;

  private static final int LAYOUT_ELEMENTLAYOUT = 41;

  private static final int LAYOUT_EMPTYWIDGET = 42;

  private static final int LAYOUT_FRAGMENTBOOKMARKSIDEBAR = 43;

  private static final int LAYOUT_FRAGMENTCMSDEFAULTUPDATE = 44;

  private static final int LAYOUT_FRAGMENTFEATURESLIDEPAGE = 45;

  private static final int LAYOUT_FRAGMENTOFALLDONE = 46;

  private static final int LAYOUT_FRAGMENTOFAPPLOGIN = 47;

  private static final int LAYOUT_FRAGMENTOFCHECKAPPUPDATE = 48;

  private static final int LAYOUT_FRAGMENTOFCHECKCONTENTUPDATE = 49;

  /**
   * 50 is the last id that internalGetViewDataBinding0 handles: (50 - 1) / 50 = 0. Renumbering any
   * constant around this boundary also requires moving its case to the other helper, or the helper
   * it lands in returns null for it.
   */
  private static final int LAYOUT_FRAGMENTOFINSTALLARCORE = 50;

  /**
   * 51 is the first id of the second bucket: (51 - 1) / 50 = 1, so its case must live in
   * internalGetViewDataBinding1 and not in the first helper.
   */
  private static final int LAYOUT_FRAGMENTOFREGISTERAPP = 51;

  private static final int LAYOUT_FRAGMENTP3DKSIDEBAR = 52;

  private static final int LAYOUT_FRAGMENTPROFLISTPAGE = 53;

  private static final int LAYOUT_FRAGMENTPROFSIDEBAR = 54;

  private static final int LAYOUT_FRAGMENTSIDEBAR = 55;

  private static final int LAYOUT_FRAGMENTSIDEBARAUGMENTED = 56;

  private static final int LAYOUT_FRAGMENTSIDEBARBUILDING3D = 57;

  private static final int LAYOUT_FRAGMENTSIDEBARSIMPLESMARTVU = 58;

  private static final int LAYOUT_HASHTAGWIDGET = 59;

  private static final int LAYOUT_IMAGEVIEWWIDGET = 60;

  private static final int LAYOUT_ITEM = 61;

  private static final int LAYOUT_ITEMLISTPAGEOVERVIEWLIST = 62;

  private static final int LAYOUT_ITEMPROFOVERVIEWLIST = 63;

  private static final int LAYOUT_ITEMSIMPLEHOMESCREENBUTTON = 64;

  private static final int LAYOUT_ITEMSIMPLELISTCONTENTGROUP = 65;

  private static final int LAYOUT_LAUNCHSCREENFEATURELINKBUTTON = 66;

  private static final int LAYOUT_LAYOUTHORIZONTALSECTION = 67;

  private static final int LAYOUT_MEDIAWIDGET = 68;

  private static final int LAYOUT_MEDIAWIDGETGRIDITEM = 69;

  private static final int LAYOUT_MEDIAWIDGETLISTITEM = 70;

  private static final int LAYOUT_ONBOARDINGNOINTERNET = 71;

  private static final int LAYOUT_ONBOARDINGONLINEAGAIN = 72;

  private static final int LAYOUT_ONEWHEELOVERLAY = 73;

  /**
   * This id also stands for a landscape and a default binding class, and the matching case in the
   * second helper checks the landscape tag first.
   */
  private static final int LAYOUT_PANIC3DKITONTABLEHUD = 74;

  private static final int LAYOUT_PANIC3DKITTUTORIALDIALOG = 75;

  private static final int LAYOUT_PRICEWIDGET = 76;

  private static final int LAYOUT_PRODUCTURLWIDGET = 77;

  private static final int LAYOUT_PRODUCTWIDGET = 78;

  private static final int LAYOUT_SCREENSHOTOVERLAY = 79;

  private static final int LAYOUT_SECTION = 80;

  private static final int LAYOUT_SECTIONDOCLIB = 81;

  private static final int LAYOUT_SIDEBARACTIVITYOVERLAY = 82;

  private static final int LAYOUT_SIMPLESMARTVUBRANDING = 83;

  private static final int LAYOUT_SIMPLESMARTVUOVERLAY = 84;

  private static final int LAYOUT_SMARTVIEWBROWSERLAYOUT = 85;

  private static final int LAYOUT_TEXTWIDGET = 86;

  private static final int LAYOUT_TITLEWIDGET = 87;

  private static final int LAYOUT_VIEWHOLDERGRIDITEM = 88;

  private static final int LAYOUT_VIEWHOLDERITEM = 89;

  private static final int LAYOUT_VIEWHOLDERONEWHEEL = 90;

  private static final int LAYOUT_VIEWHOLDERPRODUCTWIDGET = 91;

  private static final int LAYOUT_VIEWHOLDERSIDEBARITEM = 92;

  /**
   * 93 is the highest id, giving (93 - 1) / 50 = 1. An id of 101 or more would give a bucket of 2
   * or more, which the switch in getDataBinder has no case for, so that layout would fall through
   * to a null result.
   */
  private static final int LAYOUT_VRMODEWIDGET = 93;

  /**
   * Keyed by R.layout resource id, valued by the internal id constants above. The initial capacity
   * of 93 equals the number of puts in the static block below. SparseIntArray.get(key) returns 0
   * for an absent key, and the code relies on that value to mean "not a layout of this mapper".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(93);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Each of the 93 layouts gets exactly one entry, even those with a landscape variant, because
    // both variants share a single R.layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_button_widget, LAYOUT_ACTIONBUTTONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_app, LAYOUT_ACTIVITYABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_advanced_map, LAYOUT_ACTIVITYADVANCEDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_atlas_starting, LAYOUT_ACTIVITYATLASSTARTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_library, LAYOUT_ACTIVITYDOCUMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_grid_navigation_page, LAYOUT_ACTIVITYGRIDNAVIGATIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_imagemap, LAYOUT_ACTIVITYIMAGEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list_page, LAYOUT_ACTIVITYLISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_magazine, LAYOUT_ACTIVITYMAGAZINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map, LAYOUT_ACTIVITYMAP);
    // One entry is enough for both activity_map_contact variants. Android assigns a single
    // R.layout id to a layout name across resource configurations, so the landscape file reaches
    // the same internal id and is told apart later by its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_contact, LAYOUT_ACTIVITYMAPCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ondemand_download, LAYOUT_ACTIVITYONDEMANDDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_viewer, LAYOUT_ACTIVITYPDFVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picker_navigation, LAYOUT_ACTIVITYPICKERNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_professional, LAYOUT_ACTIVITYPROFESSIONAL);
    // Only one entry here as well. The choice between the landscape and default binding for
    // activity_simple_home_screen waits until the view tag is inspected in
    // internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_home_screen, LAYOUT_ACTIVITYSIMPLEHOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_list, LAYOUT_ACTIVITYSIMPLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smartview_collection, LAYOUT_ACTIVITYSMARTVIEWCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vflaunch_screen, LAYOUT_ACTIVITYVFLAUNCHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ar_mode_buttons, LAYOUT_ARMODEBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.arcore_overlay, LAYOUT_ARCOREOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.augmented_overlay, LAYOUT_AUGMENTEDOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_popup_dialog_fragment, LAYOUT_BASEPOPUPDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.basic360_overlay, LAYOUT_BASIC360OVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bookmarkable_pdf_item, LAYOUT_BOOKMARKABLEPDFITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.building_3d_overlay, LAYOUT_BUILDING3DOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bullet_point_element, LAYOUT_BULLETPOINTELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bullet_point_widget, LAYOUT_BULLETPOINTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_widget, LAYOUT_CAPTIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_header, LAYOUT_CATEGORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_group_widget, LAYOUT_CONFIGURATIONGROUPWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_widget, LAYOUT_CONFIGURATIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configurator_overlay, LAYOUT_CONFIGURATOROVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.description_widget, LAYOUT_DESCRIPTIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_forced_app_update, LAYOUT_DIALOGFORCEDAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_item_preview_list_page, LAYOUT_DIALOGITEMPREVIEWLISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_item_preview_prof, LAYOUT_DIALOGITEMPREVIEWPROF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_killswitch, LAYOUT_DIALOGKILLSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogfragment_update_available, LAYOUT_DIALOGFRAGMENTUPDATEAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_layout, LAYOUT_ELEMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_widget, LAYOUT_EMPTYWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmark_sidebar, LAYOUT_FRAGMENTBOOKMARKSIDEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cms_default_update, LAYOUT_FRAGMENTCMSDEFAULTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feature_slide_page, LAYOUT_FRAGMENTFEATURESLIDEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ofalldone, LAYOUT_FRAGMENTOFALLDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ofapplogin, LAYOUT_FRAGMENTOFAPPLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ofcheckappupdate, LAYOUT_FRAGMENTOFCHECKAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ofcheckcontentupdate, LAYOUT_FRAGMENTOFCHECKCONTENTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ofinstallarcore, LAYOUT_FRAGMENTOFINSTALLARCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ofregisterapp, LAYOUT_FRAGMENTOFREGISTERAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_p3dk_sidebar, LAYOUT_FRAGMENTP3DKSIDEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prof_list_page, LAYOUT_FRAGMENTPROFLISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prof_sidebar, LAYOUT_FRAGMENTPROFSIDEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_side_bar, LAYOUT_FRAGMENTSIDEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sidebar_augmented, LAYOUT_FRAGMENTSIDEBARAUGMENTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sidebar_building3d, LAYOUT_FRAGMENTSIDEBARBUILDING3D);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sidebar_simplesmartvu, LAYOUT_FRAGMENTSIDEBARSIMPLESMARTVU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hashtag_widget, LAYOUT_HASHTAGWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_view_widget, LAYOUT_IMAGEVIEWWIDGET);
    // The shortest layout name in the table. Its tag in the switch is "layout/item_0", and the
    // match is exact, so a tag such as "layout/item_list_page_overview_list_0" cannot be mistaken
    // for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item, LAYOUT_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_page_overview_list, LAYOUT_ITEMLISTPAGEOVERVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_prof_overview_list, LAYOUT_ITEMPROFOVERVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_home_screen_button, LAYOUT_ITEMSIMPLEHOMESCREENBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_list_content_group, LAYOUT_ITEMSIMPLELISTCONTENTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.launchscreen_feature_link_button, LAYOUT_LAUNCHSCREENFEATURELINKBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_horizontal_section, LAYOUT_LAYOUTHORIZONTALSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_widget, LAYOUT_MEDIAWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_widget_grid_item, LAYOUT_MEDIAWIDGETGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_widget_list_item, LAYOUT_MEDIAWIDGETLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_no_internet, LAYOUT_ONBOARDINGNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_online_again, LAYOUT_ONBOARDINGONLINEAGAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onewheel_overlay, LAYOUT_ONEWHEELOVERLAY);
    // The panic3dkit_ontable_hud entry likewise stands for both of its resource variants under one
    // id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panic3dkit_ontable_hud, LAYOUT_PANIC3DKITONTABLEHUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panic3dkit_tutorial_dialog, LAYOUT_PANIC3DKITTUTORIALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_widget, LAYOUT_PRICEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_url_widget, LAYOUT_PRODUCTURLWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_widget, LAYOUT_PRODUCTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screenshot_overlay, LAYOUT_SCREENSHOTOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section, LAYOUT_SECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_doclib, LAYOUT_SECTIONDOCLIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sidebar_activity_overlay, LAYOUT_SIDEBARACTIVITYOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_smartvu_branding, LAYOUT_SIMPLESMARTVUBRANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simplesmartvu_overlay, LAYOUT_SIMPLESMARTVUOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smartview_browser_layout, LAYOUT_SMARTVIEWBROWSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_widget, LAYOUT_TEXTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_widget, LAYOUT_TITLEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_grid_item, LAYOUT_VIEWHOLDERGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_item, LAYOUT_VIEWHOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_onewheel, LAYOUT_VIEWHOLDERONEWHEEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_product_widget, LAYOUT_VIEWHOLDERPRODUCTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_sidebar_item, LAYOUT_VIEWHOLDERSIDEBARITEM);
    // Last entry, mapping the highest internal id 93. The count of puts in this block must stay in
    // step with the constants, or a layout without an entry silently yields 0 and getDataBinder
    // returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vrmode_widget, LAYOUT_VRMODEWIDGET);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case returns a new binding constructed from
   * the component and the root view when the tag equals an expected string, and otherwise throws
   * IllegalArgumentException. No case falls through to the next one. The trailing return null is
   * reached only for an id with no case here.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Switching on the dense internal id keeps the raw R.layout values out of the case labels.
    // Those values are ints from the app's resources, while the internal ids are fixed constants
    // declared in this class.
    switch(internalId) {
      case  LAYOUT_ACTIONBUTTONWIDGET: {
        // The literal is on the left of equals, so a tag that is not an equal String, for example
        // an Integer or a differently spelled path, simply fails the test. The tag is already
        // known to be non-null here, because getDataBinder rejects a null tag before calling this
        // helper.
        if ("layout/action_button_widget_0".equals(tag)) {
          return new ActionButtonWidgetBindingImpl(component, view);
        }
        // Any tag that is not the expected string ends up here. The message carries the received
        // tag so the offending layout can be identified: a view whose tag is "layout/item_0" but
        // whose layout id maps to action_button_widget would fail at this point.
        throw new IllegalArgumentException("The tag for action_button_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYABOUTAPP: {
        if ("layout/activity_about_app_0".equals(tag)) {
          return new ActivityAboutAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_about_app is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADVANCEDMAP: {
        if ("layout/activity_advanced_map_0".equals(tag)) {
          return new ActivityAdvancedMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_advanced_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYATLASSTARTING: {
        if ("layout/activity_atlas_starting_0".equals(tag)) {
          return new ActivityAtlasStartingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_atlas_starting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCUMENTLIBRARY: {
        if ("layout/activity_document_library_0".equals(tag)) {
          return new ActivityDocumentLibraryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_document_library is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGRIDNAVIGATIONPAGE: {
        if ("layout/activity_grid_navigation_page_0".equals(tag)) {
          return new ActivityGridNavigationPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_grid_navigation_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMAGEMAP: {
        if ("layout/activity_imagemap_0".equals(tag)) {
          return new ActivityImagemapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_imagemap is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLISTPAGE: {
        if ("layout/activity_list_page_0".equals(tag)) {
          return new ActivityListPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAGAZINE: {
        if ("layout/activity_magazine_0".equals(tag)) {
          return new ActivityMagazineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_magazine is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAP: {
        if ("layout/activity_map_0".equals(tag)) {
          return new ActivityMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
      }
      // Two tags are accepted for this single internal id, and each selects its own binding class.
      // Because the comparisons are exact string matches and the two strings differ only in the
      // "layout" versus "layout-land" prefix, at most one test can succeed.
      case  LAYOUT_ACTIVITYMAPCONTACT: {
        if ("layout/activity_map_contact_0".equals(tag)) {
          return new ActivityMapContactBindingImpl(component, view);
        }
        // A tag starting with "layout-land/" yields ActivityMapContactBindingLandImpl. Only a tag
        // that matches neither string reaches the exception below.
        if ("layout-land/activity_map_contact_0".equals(tag)) {
          return new ActivityMapContactBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDING: {
        if ("layout/activity_onboarding_0".equals(tag)) {
          return new ActivityOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONDEMANDDOWNLOAD: {
        if ("layout/activity_ondemand_download_0".equals(tag)) {
          return new ActivityOndemandDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ondemand_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPDFVIEWER: {
        if ("layout/activity_pdf_viewer_0".equals(tag)) {
          return new ActivityPdfViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICKERNAVIGATION: {
        if ("layout/activity_picker_navigation_0".equals(tag)) {
          return new ActivityPickerNavigationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_picker_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFESSIONAL: {
        if ("layout/activity_professional_0".equals(tag)) {
          return new ActivityProfessionalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_professional is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMPLEHOMESCREEN: {
        // Here the landscape tag is tested before the default one, the reverse of the map contact
        // case. The order changes nothing, since a tag equals at most one of the two strings.
        if ("layout-land/activity_simple_home_screen_0".equals(tag)) {
          return new ActivitySimpleHomeScreenBindingLandImpl(component, view);
        }
        // The default portrait tag for the same layout yields the non-landscape binding class.
        if ("layout/activity_simple_home_screen_0".equals(tag)) {
          return new ActivitySimpleHomeScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simple_home_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMPLELIST: {
        if ("layout/activity_simple_list_0".equals(tag)) {
          return new ActivitySimpleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simple_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTVIEWCOLLECTION: {
        if ("layout/activity_smartview_collection_0".equals(tag)) {
          return new ActivitySmartviewCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smartview_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVFLAUNCHSCREEN: {
        if ("layout/activity_vflaunch_screen_0".equals(tag)) {
          return new ActivityVflaunchScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vflaunch_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ARMODEBUTTONS: {
        if ("layout/ar_mode_buttons_0".equals(tag)) {
          return new ArModeButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ar_mode_buttons is invalid. Received: " + tag);
      }
      case  LAYOUT_ARCOREOVERLAY: {
        if ("layout/arcore_overlay_0".equals(tag)) {
          return new ArcoreOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for arcore_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_AUGMENTEDOVERLAY: {
        if ("layout/augmented_overlay_0".equals(tag)) {
          return new AugmentedOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for augmented_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEPOPUPDIALOGFRAGMENT: {
        if ("layout/base_popup_dialog_fragment_0".equals(tag)) {
          return new BasePopupDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_popup_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BASIC360OVERLAY: {
        if ("layout/basic360_overlay_0".equals(tag)) {
          return new Basic360OverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for basic360_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKMARKABLEPDFITEM: {
        if ("layout/bookmarkable_pdf_item_0".equals(tag)) {
          return new BookmarkablePdfItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bookmarkable_pdf_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BUILDING3DOVERLAY: {
        if ("layout/building_3d_overlay_0".equals(tag)) {
          return new Building3dOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for building_3d_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_BULLETPOINTELEMENT: {
        if ("layout/bullet_point_element_0".equals(tag)) {
          return new BulletPointElementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bullet_point_element is invalid. Received: " + tag);
      }
      case  LAYOUT_BULLETPOINTWIDGET: {
        if ("layout/bullet_point_widget_0".equals(tag)) {
          return new BulletPointWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bullet_point_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_CAPTIONWIDGET: {
        if ("layout/caption_widget_0".equals(tag)) {
          return new CaptionWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for caption_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYHEADER: {
        if ("layout/category_header_0".equals(tag)) {
          return new CategoryHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_header is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONGROUPWIDGET: {
        if ("layout/configuration_group_widget_0".equals(tag)) {
          return new ConfigurationGroupWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_group_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONWIDGET: {
        if ("layout/configuration_widget_0".equals(tag)) {
          return new ConfigurationWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATOROVERLAY: {
        if ("layout/configurator_overlay_0".equals(tag)) {
          return new ConfiguratorOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configurator_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_DESCRIPTIONWIDGET: {
        if ("layout/description_widget_0".equals(tag)) {
          return new DescriptionWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for description_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFORCEDAPPUPDATE: {
        if ("layout/dialog_forced_app_update_0".equals(tag)) {
          return new DialogForcedAppUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_forced_app_update is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGITEMPREVIEWLISTPAGE: {
        if ("layout/dialog_item_preview_list_page_0".equals(tag)) {
          return new DialogItemPreviewListPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_item_preview_list_page is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGITEMPREVIEWPROF: {
        if ("layout/dialog_item_preview_prof_0".equals(tag)) {
          return new DialogItemPreviewProfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_item_preview_prof is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGKILLSWITCH: {
        if ("layout/dialog_killswitch_0".equals(tag)) {
          return new DialogKillswitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_killswitch is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTUPDATEAVAILABLE: {
        if ("layout/dialogfragment_update_available_0".equals(tag)) {
          return new DialogfragmentUpdateAvailableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialogfragment_update_available is invalid. Received: " + tag);
      }
      case  LAYOUT_ELEMENTLAYOUT: {
        if ("layout/element_layout_0".equals(tag)) {
          return new ElementLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EMPTYWIDGET: {
        if ("layout/empty_widget_0".equals(tag)) {
          return new EmptyWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKMARKSIDEBAR: {
        if ("layout/fragment_bookmark_sidebar_0".equals(tag)) {
          return new FragmentBookmarkSidebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookmark_sidebar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCMSDEFAULTUPDATE: {
        if ("layout/fragment_cms_default_update_0".equals(tag)) {
          return new FragmentCmsDefaultUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cms_default_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEATURESLIDEPAGE: {
        if ("layout/fragment_feature_slide_page_0".equals(tag)) {
          return new FragmentFeatureSlidePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feature_slide_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFALLDONE: {
        if ("layout/fragment_ofalldone_0".equals(tag)) {
          return new FragmentOfalldoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofalldone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFAPPLOGIN: {
        if ("layout/fragment_ofapplogin_0".equals(tag)) {
          return new FragmentOfapploginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofapplogin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFCHECKAPPUPDATE: {
        if ("layout/fragment_ofcheckappupdate_0".equals(tag)) {
          return new FragmentOfcheckappupdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofcheckappupdate is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFCHECKCONTENTUPDATE: {
        if ("layout/fragment_ofcheckcontentupdate_0".equals(tag)) {
          return new FragmentOfcheckcontentupdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofcheckcontentupdate is invalid. Received: " + tag);
      }
      // Last case of the first helper, id 50. Layouts numbered from 51 are handled in
      // internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTOFINSTALLARCORE: {
        if ("layout/fragment_ofinstallarcore_0".equals(tag)) {
          return new FragmentOfinstallarcoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofinstallarcore is invalid. Received: " + tag);
      }
    }
    // Every case above either returns or throws, so this null comes back only when internalId is
    // outside 1 to 50. That cannot happen through getDataBinder, whose bucket arithmetic sends
    // only ids 1 to 50 here.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for internal ids 51 to 93. getDataBinder calls
   * it when (internalId - 1) / 50 equals 1. For example, LAYOUT_ITEM = 61 gives 60 / 50 = 1 and
   * arrives here.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // First case of this helper, internal id 51. The tag must be exactly
      // "layout/fragment_ofregisterapp_0", or the call throws.
      case  LAYOUT_FRAGMENTOFREGISTERAPP: {
        if ("layout/fragment_ofregisterapp_0".equals(tag)) {
          return new FragmentOfregisterappBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ofregisterapp is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTP3DKSIDEBAR: {
        if ("layout/fragment_p3dk_sidebar_0".equals(tag)) {
          return new FragmentP3dkSidebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p3dk_sidebar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFLISTPAGE: {
        if ("layout/fragment_prof_list_page_0".equals(tag)) {
          return new FragmentProfListPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_prof_list_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFSIDEBAR: {
        if ("layout/fragment_prof_sidebar_0".equals(tag)) {
          return new FragmentProfSidebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_prof_sidebar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIDEBAR: {
        if ("layout/fragment_side_bar_0".equals(tag)) {
          return new FragmentSideBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_side_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIDEBARAUGMENTED: {
        if ("layout/fragment_sidebar_augmented_0".equals(tag)) {
          return new FragmentSidebarAugmentedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sidebar_augmented is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIDEBARBUILDING3D: {
        if ("layout/fragment_sidebar_building3d_0".equals(tag)) {
          return new FragmentSidebarBuilding3dBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sidebar_building3d is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIDEBARSIMPLESMARTVU: {
        if ("layout/fragment_sidebar_simplesmartvu_0".equals(tag)) {
          return new FragmentSidebarSimplesmartvuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sidebar_simplesmartvu is invalid. Received: " + tag);
      }
      case  LAYOUT_HASHTAGWIDGET: {
        if ("layout/hashtag_widget_0".equals(tag)) {
          return new HashtagWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hashtag_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEVIEWWIDGET: {
        if ("layout/image_view_widget_0".equals(tag)) {
          return new ImageViewWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_view_widget is invalid. Received: " + tag);
      }
      // The tag test uses the full path string, including the "_0" suffix. A tag of "layout/item"
      // without the suffix would not match and would raise the exception below.
      case  LAYOUT_ITEM: {
        if ("layout/item_0".equals(tag)) {
          return new ItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTPAGEOVERVIEWLIST: {
        if ("layout/item_list_page_overview_list_0".equals(tag)) {
          return new ItemListPageOverviewListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_page_overview_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFOVERVIEWLIST: {
        if ("layout/item_prof_overview_list_0".equals(tag)) {
          return new ItemProfOverviewListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_prof_overview_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMPLEHOMESCREENBUTTON: {
        if ("layout/item_simple_home_screen_button_0".equals(tag)) {
          return new ItemSimpleHomeScreenButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_home_screen_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMPLELISTCONTENTGROUP: {
        if ("layout/item_simple_list_content_group_0".equals(tag)) {
          return new ItemSimpleListContentGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_list_content_group is invalid. Received: " + tag);
      }
      case  LAYOUT_LAUNCHSCREENFEATURELINKBUTTON: {
        if ("layout/launchscreen_feature_link_button_0".equals(tag)) {
          return new LaunchscreenFeatureLinkButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for launchscreen_feature_link_button is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHORIZONTALSECTION: {
        if ("layout/layout_horizontal_section_0".equals(tag)) {
          return new LayoutHorizontalSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_horizontal_section is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAWIDGET: {
        if ("layout/media_widget_0".equals(tag)) {
          return new MediaWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAWIDGETGRIDITEM: {
        if ("layout/media_widget_grid_item_0".equals(tag)) {
          return new MediaWidgetGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_widget_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAWIDGETLISTITEM: {
        if ("layout/media_widget_list_item_0".equals(tag)) {
          return new MediaWidgetListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_widget_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGNOINTERNET: {
        if ("layout/onboarding_no_internet_0".equals(tag)) {
          return new OnboardingNoInternetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_no_internet is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGONLINEAGAIN: {
        if ("layout/onboarding_online_again_0".equals(tag)) {
          return new OnboardingOnlineAgainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_online_again is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEWHEELOVERLAY: {
        if ("layout/onewheel_overlay_0".equals(tag)) {
          return new OnewheelOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onewheel_overlay is invalid. Received: " + tag);
      }
      // Landscape is checked first for this layout, giving Panic3dkitOntableHudBindingLandImpl.
      // The default tag on the next test gives the portrait class, and any other tag throws.
      case  LAYOUT_PANIC3DKITONTABLEHUD: {
        if ("layout-land/panic3dkit_ontable_hud_0".equals(tag)) {
          return new Panic3dkitOntableHudBindingLandImpl(component, view);
        }
        if ("layout/panic3dkit_ontable_hud_0".equals(tag)) {
          return new Panic3dkitOntableHudBindingImpl(component, view);
        }
        // The message names the layout and the tag actually seen, for instance "Received:
        // layout/section_0" if a section root were passed with this layout id.
        throw new IllegalArgumentException("The tag for panic3dkit_ontable_hud is invalid. Received: " + tag);
      }
      case  LAYOUT_PANIC3DKITTUTORIALDIALOG: {
        if ("layout/panic3dkit_tutorial_dialog_0".equals(tag)) {
          return new Panic3dkitTutorialDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panic3dkit_tutorial_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PRICEWIDGET: {
        if ("layout/price_widget_0".equals(tag)) {
          return new PriceWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for price_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTURLWIDGET: {
        if ("layout/product_url_widget_0".equals(tag)) {
          return new ProductUrlWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_url_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTWIDGET: {
        if ("layout/product_widget_0".equals(tag)) {
          return new ProductWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENSHOTOVERLAY: {
        if ("layout/screenshot_overlay_0".equals(tag)) {
          return new ScreenshotOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screenshot_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTION: {
        if ("layout/section_0".equals(tag)) {
          return new SectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONDOCLIB: {
        if ("layout/section_doclib_0".equals(tag)) {
          return new SectionDoclibBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_doclib is invalid. Received: " + tag);
      }
      case  LAYOUT_SIDEBARACTIVITYOVERLAY: {
        if ("layout/sidebar_activity_overlay_0".equals(tag)) {
          return new SidebarActivityOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sidebar_activity_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_SIMPLESMARTVUBRANDING: {
        if ("layout/simple_smartvu_branding_0".equals(tag)) {
          return new SimpleSmartvuBrandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for simple_smartvu_branding is invalid. Received: " + tag);
      }
      case  LAYOUT_SIMPLESMARTVUOVERLAY: {
        if ("layout/simplesmartvu_overlay_0".equals(tag)) {
          return new SimplesmartvuOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for simplesmartvu_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_SMARTVIEWBROWSERLAYOUT: {
        if ("layout/smartview_browser_layout_0".equals(tag)) {
          return new SmartviewBrowserLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smartview_browser_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTWIDGET: {
        if ("layout/text_widget_0".equals(tag)) {
          return new TextWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for text_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLEWIDGET: {
        if ("layout/title_widget_0".equals(tag)) {
          return new TitleWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for title_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERGRIDITEM: {
        if ("layout/viewholder_grid_item_0".equals(tag)) {
          return new ViewholderGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERITEM: {
        if ("layout/viewholder_item_0".equals(tag)) {
          return new ViewholderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERONEWHEEL: {
        if ("layout/viewholder_onewheel_0".equals(tag)) {
          return new ViewholderOnewheelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_onewheel is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERPRODUCTWIDGET: {
        if ("layout/viewholder_product_widget_0".equals(tag)) {
          return new ViewholderProductWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_product_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOLDERSIDEBARITEM: {
        if ("layout/viewholder_sidebar_item_0".equals(tag)) {
          return new ViewholderSidebarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for viewholder_sidebar_item is invalid. Received: " + tag);
      }
      // Highest internal id, 93, and the last case of the second helper.
      case  LAYOUT_VRMODEWIDGET: {
        if ("layout/vrmode_widget_0".equals(tag)) {
          return new VrmodeWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vrmode_widget is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id not in 51 to 93. Every case above either returns a binding
    // or throws, so no case ends here.
    return null;
  }

  /**
   * Binding lookup for a layout with a single root view. It returns null when the layout id is not
   * one of this mapper's 93 layouts. It throws RuntimeException when the layout is known but its
   * root view carries no tag, and it throws IllegalArgumentException when the tag does not match
   * that layout. Otherwise it returns a new binding instance on every call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the table gives 0, which the test below treats as unknown. This
    // lookup runs before the tag is read, so an untagged view of a foreign layout returns null
    // rather than throwing.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids start at 1, so this check separates mapped layouts from misses without any
    // separate containment test.
    if (internalId > 0) {
      // The root view's tag carries the layout path string, such as
      // "layout-land/activity_map_contact_0", and the helpers compare it to choose the binding
      // class.
      Object tag = view.getTag();
      if (tag == null) {
        // A known layout whose root has no tag cannot be matched to any variant. The code reports
        // this here instead of letting both string tests fail and raising the less specific
        // tag-invalid exception.
        throw new RuntimeException("view must have a tag");
      }
      // Splits the 93 ids into buckets of 50, one bucket per helper. Worked numbers: id 1 gives 0
      // / 50 = 0, id 50 gives 49 / 50 = 0, id 51 gives 50 / 50 = 1, and id 93 gives 92 / 50 = 1.
      switch ((internalId - 1) / 50) {
        case 0: {
          // Bucket 0 covers internal ids 1 to 50, which are all cases of the first helper.
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          // Bucket 1 covers internal ids 51 to 93. Because every id from 1 to 93 falls into bucket
          // 0 or 1, no mapped layout reaches the final return null.
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached when the layout id maps to 0, meaning it is not in INTERNAL_LAYOUT_ID_LOOKUP. A null
    // result lets the caller try the other mappers listed by collectDependencies.
    return null;
  }

  /**
   * Variant for a layout whose inflation produced several root views. For every layout id this
   * method returns null. Before that, a known layout whose first view has no tag throws
   * RuntimeException, so an untagged input is still reported.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to read a tag from, so it yields null before any
    // lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table lookup as the single-view overload: unknown layout ids give 0 and skip
    // straight to return null.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only the first view's tag is checked. The other views in the array are not read at all.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Uses the same bucket arithmetic as the single-view overload. Only bucket 0 has a case, and
      // it returns null; ids from 51 upward have no case and fall through to the null below.
      switch ((internalId - 1) / 50) {
        case 0: {
          return null;
        }
      }
    }
    // Every path that does not throw ends here or at the case above, so the caller receives null
    // for any layout id.
    return null;
  }

  /**
   * Maps a tag string such as "layout/section_0" back to its R.layout id, the reverse of the tag
   * test in the helpers. The tag lookup runs through InnerLayoutIdLookup, so that HashMap is built
   * on the first call rather than when this class loads.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so the explicit test is what decides the answer for a null tag.
    // It returns 0, the same value as an unknown tag, and the caller cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // Both the landscape and the default tag of a layout map to the same id. For example,
    // "layout-land/panic3dkit_ontable_hud_0" and "layout/panic3dkit_ontable_hud_0" both return
    // R.layout.panic3dkit_ontable_hud.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test prevents unboxing a missing value, which would throw NullPointerException. An
    // unknown tag therefore returns 0 instead of failing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any id outside 0 to 10 comes back as null
    // and is returned unchanged to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below, so the list does not grow while it is
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters mapper from the data binding library, which covers bindings that this
    // app's layouts do not declare.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper of the parallax_imageview module, from the same package family. If that module's
    // layouts change, it is that mapper, not this one, that must know them.
    result.add(new com.lanmerix.parallax_imageview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder for the property-name table. Java initialises a nested class on its first use,
   * so these 11 strings are built only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the contiguous ints 0 to 10 and values are property names. The capacity of 11
     * equals the number of puts in the block below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 is the catch-all name "_all", the property id 0 that the data binding library uses to
      // mean every property. The named properties follow from 1 in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "advActivity");
      sKeys.put(3, "config");
      sKeys.put(4, "configOption");
      sKeys.put(5, "configProp");
      sKeys.put(6, "feature");
      sKeys.put(7, "featureLink");
      sKeys.put(8, "obj");
      sKeys.put(9, "page");
      // Highest key, 10. A property id of 11 or more finds no entry and convertBrIdToString
      // returns null.
      sKeys.put(10, "shareItem");
    }
  }

  /**
   * Nested holder for the tag-to-layout table, initialised on the first getLayoutId call. It holds
   * 96 entries: one for each of the 93 layouts, plus a second tag for each of the three layouts
   * that have a landscape file.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The key is the full tag string including its folder prefix and the "_0" suffix. The value is
     * the shared R.layout id, so several keys may point to the same value.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(96);

    static {
      // Each key here must be spelled exactly like the string compared in the matching switch
      // case. Otherwise getLayoutId and getDataBinder disagree about which tags belong to a
      // layout.
      sKeys.put("layout/action_button_widget_0", R.layout.action_button_widget);
      sKeys.put("layout/activity_about_app_0", R.layout.activity_about_app);
      sKeys.put("layout/activity_advanced_map_0", R.layout.activity_advanced_map);
      sKeys.put("layout/activity_atlas_starting_0", R.layout.activity_atlas_starting);
      sKeys.put("layout/activity_document_library_0", R.layout.activity_document_library);
      sKeys.put("layout/activity_grid_navigation_page_0", R.layout.activity_grid_navigation_page);
      sKeys.put("layout/activity_imagemap_0", R.layout.activity_imagemap);
      sKeys.put("layout/activity_list_page_0", R.layout.activity_list_page);
      sKeys.put("layout/activity_magazine_0", R.layout.activity_magazine);
      sKeys.put("layout/activity_map_0", R.layout.activity_map);
      sKeys.put("layout/activity_map_contact_0", R.layout.activity_map_contact);
      // Second key for the same layout id as the line above. Tags from either resource folder
      // resolve to R.layout.activity_map_contact.
      sKeys.put("layout-land/activity_map_contact_0", R.layout.activity_map_contact);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/activity_ondemand_download_0", R.layout.activity_ondemand_download);
      sKeys.put("layout/activity_pdf_viewer_0", R.layout.activity_pdf_viewer);
      sKeys.put("layout/activity_picker_navigation_0", R.layout.activity_picker_navigation);
      sKeys.put("layout/activity_professional_0", R.layout.activity_professional);
      // Landscape and default tags of activity_simple_home_screen both map to one id. Here the
      // landscape key is inserted first, matching the order of the tests in the first helper.
      sKeys.put("layout-land/activity_simple_home_screen_0", R.layout.activity_simple_home_screen);
      sKeys.put("layout/activity_simple_home_screen_0", R.layout.activity_simple_home_screen);
      sKeys.put("layout/activity_simple_list_0", R.layout.activity_simple_list);
      sKeys.put("layout/activity_smartview_collection_0", R.layout.activity_smartview_collection);
      sKeys.put("layout/activity_vflaunch_screen_0", R.layout.activity_vflaunch_screen);
      sKeys.put("layout/ar_mode_buttons_0", R.layout.ar_mode_buttons);
      sKeys.put("layout/arcore_overlay_0", R.layout.arcore_overlay);
      sKeys.put("layout/augmented_overlay_0", R.layout.augmented_overlay);
      sKeys.put("layout/base_popup_dialog_fragment_0", R.layout.base_popup_dialog_fragment);
      sKeys.put("layout/basic360_overlay_0", R.layout.basic360_overlay);
      sKeys.put("layout/bookmarkable_pdf_item_0", R.layout.bookmarkable_pdf_item);
      sKeys.put("layout/building_3d_overlay_0", R.layout.building_3d_overlay);
      sKeys.put("layout/bullet_point_element_0", R.layout.bullet_point_element);
      sKeys.put("layout/bullet_point_widget_0", R.layout.bullet_point_widget);
      sKeys.put("layout/caption_widget_0", R.layout.caption_widget);
      sKeys.put("layout/category_header_0", R.layout.category_header);
      sKeys.put("layout/configuration_group_widget_0", R.layout.configuration_group_widget);
      sKeys.put("layout/configuration_widget_0", R.layout.configuration_widget);
      sKeys.put("layout/configurator_overlay_0", R.layout.configurator_overlay);
      sKeys.put("layout/description_widget_0", R.layout.description_widget);
      sKeys.put("layout/dialog_forced_app_update_0", R.layout.dialog_forced_app_update);
      sKeys.put("layout/dialog_item_preview_list_page_0", R.layout.dialog_item_preview_list_page);
      sKeys.put("layout/dialog_item_preview_prof_0", R.layout.dialog_item_preview_prof);
      sKeys.put("layout/dialog_killswitch_0", R.layout.dialog_killswitch);
      sKeys.put("layout/dialogfragment_update_available_0", R.layout.dialogfragment_update_available);
      sKeys.put("layout/element_layout_0", R.layout.element_layout);
      sKeys.put("layout/empty_widget_0", R.layout.empty_widget);
      sKeys.put("layout/fragment_bookmark_sidebar_0", R.layout.fragment_bookmark_sidebar);
      sKeys.put("layout/fragment_cms_default_update_0", R.layout.fragment_cms_default_update);
      sKeys.put("layout/fragment_feature_slide_page_0", R.layout.fragment_feature_slide_page);
      sKeys.put("layout/fragment_ofalldone_0", R.layout.fragment_ofalldone);
      sKeys.put("layout/fragment_ofapplogin_0", R.layout.fragment_ofapplogin);
      sKeys.put("layout/fragment_ofcheckappupdate_0", R.layout.fragment_ofcheckappupdate);
      sKeys.put("layout/fragment_ofcheckcontentupdate_0", R.layout.fragment_ofcheckcontentupdate);
      sKeys.put("layout/fragment_ofinstallarcore_0", R.layout.fragment_ofinstallarcore);
      sKeys.put("layout/fragment_ofregisterapp_0", R.layout.fragment_ofregisterapp);
      sKeys.put("layout/fragment_p3dk_sidebar_0", R.layout.fragment_p3dk_sidebar);
      sKeys.put("layout/fragment_prof_list_page_0", R.layout.fragment_prof_list_page);
      sKeys.put("layout/fragment_prof_sidebar_0", R.layout.fragment_prof_sidebar);
      sKeys.put("layout/fragment_side_bar_0", R.layout.fragment_side_bar);
      sKeys.put("layout/fragment_sidebar_augmented_0", R.layout.fragment_sidebar_augmented);
      sKeys.put("layout/fragment_sidebar_building3d_0", R.layout.fragment_sidebar_building3d);
      sKeys.put("layout/fragment_sidebar_simplesmartvu_0", R.layout.fragment_sidebar_simplesmartvu);
      sKeys.put("layout/hashtag_widget_0", R.layout.hashtag_widget);
      sKeys.put("layout/image_view_widget_0", R.layout.image_view_widget);
      // The key is "layout/item_0" and not "layout/item", so only a tag that carries the suffix
      // resolves to R.layout.item.
      sKeys.put("layout/item_0", R.layout.item);
      sKeys.put("layout/item_list_page_overview_list_0", R.layout.item_list_page_overview_list);
      sKeys.put("layout/item_prof_overview_list_0", R.layout.item_prof_overview_list);
      sKeys.put("layout/item_simple_home_screen_button_0", R.layout.item_simple_home_screen_button);
      sKeys.put("layout/item_simple_list_content_group_0", R.layout.item_simple_list_content_group);
      sKeys.put("layout/launchscreen_feature_link_button_0", R.layout.launchscreen_feature_link_button);
      sKeys.put("layout/layout_horizontal_section_0", R.layout.layout_horizontal_section);
      sKeys.put("layout/media_widget_0", R.layout.media_widget);
      sKeys.put("layout/media_widget_grid_item_0", R.layout.media_widget_grid_item);
      sKeys.put("layout/media_widget_list_item_0", R.layout.media_widget_list_item);
      sKeys.put("layout/onboarding_no_internet_0", R.layout.onboarding_no_internet);
      sKeys.put("layout/onboarding_online_again_0", R.layout.onboarding_online_again);
      sKeys.put("layout/onewheel_overlay_0", R.layout.onewheel_overlay);
      // Landscape key for panic3dkit_ontable_hud. Together with the default key below, it gives
      // this layout two of the three extra entries beyond the 93 layouts.
      sKeys.put("layout-land/panic3dkit_ontable_hud_0", R.layout.panic3dkit_ontable_hud);
      sKeys.put("layout/panic3dkit_ontable_hud_0", R.layout.panic3dkit_ontable_hud);
      sKeys.put("layout/panic3dkit_tutorial_dialog_0", R.layout.panic3dkit_tutorial_dialog);
      sKeys.put("layout/price_widget_0", R.layout.price_widget);
      sKeys.put("layout/product_url_widget_0", R.layout.product_url_widget);
      sKeys.put("layout/product_widget_0", R.layout.product_widget);
      sKeys.put("layout/screenshot_overlay_0", R.layout.screenshot_overlay);
      // The short name "section" and the longer "section_doclib" on the next line are separate
      // keys. Exact HashMap matching keeps them distinct.
      sKeys.put("layout/section_0", R.layout.section);
      sKeys.put("layout/section_doclib_0", R.layout.section_doclib);
      sKeys.put("layout/sidebar_activity_overlay_0", R.layout.sidebar_activity_overlay);
      sKeys.put("layout/simple_smartvu_branding_0", R.layout.simple_smartvu_branding);
      sKeys.put("layout/simplesmartvu_overlay_0", R.layout.simplesmartvu_overlay);
      sKeys.put("layout/smartview_browser_layout_0", R.layout.smartview_browser_layout);
      sKeys.put("layout/text_widget_0", R.layout.text_widget);
      sKeys.put("layout/title_widget_0", R.layout.title_widget);
      sKeys.put("layout/viewholder_grid_item_0", R.layout.viewholder_grid_item);
      sKeys.put("layout/viewholder_item_0", R.layout.viewholder_item);
      sKeys.put("layout/viewholder_onewheel_0", R.layout.viewholder_onewheel);
      sKeys.put("layout/viewholder_product_widget_0", R.layout.viewholder_product_widget);
      sKeys.put("layout/viewholder_sidebar_item_0", R.layout.viewholder_sidebar_item);
      // Last of the 96 puts. Adding a layout means keeping this table, INTERNAL_LAYOUT_ID_LOOKUP,
      // a constant, and a switch case in the right helper in step with one another.
      sKeys.put("layout/vrmode_widget_0", R.layout.vrmode_widget);
    }
  }
}
