/*
 * Performs static setup for the library from a context: it stores the context for other classes,
 * initializes Realm, and registers library license notices, a login add-on feature and the event
 * bus index. When the context is an Application, it also registers activity lifecycle callbacks
 * and initializes analytics. Analytics gets global properties describing the client, platform and
 * device and, where known, app, project and company tokens plus consumer and user ids. A package
 * name containing the viewer marker changes which callbacks are registered, which version is
 * reported and whether the tokens are sent.
 */
package com.lanmerix.atlasclient;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.atlasclient.cms.VFCMSUpdaterLifecycleCallbacks;
import com.lanmerix.atlasclient.feature.AppExpirationAddon;
import com.lanmerix.atlasclient.feature.UserLoginAddon;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFDBQuery;
import com.lanmerix.atlasclient.utils.LanguageIdUtil;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.common_tools.VFEventBus;
import com.lanmerix.license_manager.VFLicenseManager;
import com.lanmerix.logging_analytics.KeenIOHelper;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;

import io.realm.Realm;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class VFStaticSetupHelper {

  /**
   * Assigned by setup and read elsewhere, for example by VFFeature.initFeature when it needs an
   * app token; null until setup runs.
   */
  public static Context applicationContext;
  private static boolean analyticsInited = false;

  /**
   * Each call replaces the stored context and registers the lifecycle callbacks again.
   */
  public static void setup(Context context) {
    applicationContext = context;
    VFDBQuery.setApplicationContext(applicationContext);

    // Realm.init has to run before any Realm instance is opened, so it comes ahead of the app
    // lookup further down.
    Realm.init(context);

    //
    // Libraries
    //
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("Gson", "https://github.com/google/gson", "Google Inc.",
            new ApacheSoftwareLicense20()));
    // Each license entry is added to the shared license manager under the Apache 2.0 license.
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("Realm", "https://github.com/realm/realm-java", "Realm",
            new ApacheSoftwareLicense20()));
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("Material Ripple Layout", "https://github.com/balysv/material-ripple",
            "Balys Valentukevicius", new ApacheSoftwareLicense20()));
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("Picasso", "http://square.github.io/picasso/",
            "Square Inc.", new ApacheSoftwareLicense20()));
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("Guava", "https://github.com/google/guava", "Google Inc.",
            new ApacheSoftwareLicense20()));
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("ProgressPieView", "https://github.com/FilipPudak/ProgressPieView",
            "Filip Pu\u0111ak", new ApacheSoftwareLicense20()));
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("zip4j", "http://www.lingala.net/zip4j/about.php",
            "Srikanth Reddy Lingala",
            new ApacheSoftwareLicense20()));
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("BetterVideoPlayer", "https://github.com/halilozercan/BetterVideoPlayer",
            "Halil Ozercan",
            new ApacheSoftwareLicense20()));
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("Android PdfViewer", "https://github.com/barteksc/AndroidPdfViewer",
            "Bartosz Schiller",
            new ApacheSoftwareLicense20()));
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("Retrofit", "http://square.github.io/retrofit/",
            "Square, Inc.", new ApacheSoftwareLicense20()));
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("OkHttp", "http://square.github.io/okhttp/",
            "Square, Inc.", new ApacheSoftwareLicense20()));
    VFLicenseManager.getLicenseManager()
        .addNotice(new Notice("AESCrypt-Android", "https://github.com/scottyab/AESCrypt-Android",
            "Scott Alexander-Bown", new ApacheSoftwareLicense20()));

    //
    // Features
    //
    VFFeatureLoader.getSharedInstance()
        .addAvailableFeature("content_login_addon", UserLoginAddon.class);

    // Event bus
    VFEventBus.registerIndex(new com.lanmerix.common_tools.MyEventBusIndex());

    // Everything below needs an Application; with an Activity or other context only the steps
    // above run, so no lifecycle callbacks or analytics are set up.
    if (context instanceof Application) {
      Application app = (Application) context;

      // The two style callbacks and the expiration callback are registered whether or not the
      // package is the viewer.
      app.registerActivityLifecycleCallbacks(VFAppStyleFeature.appstyleCallbacks);
      app.registerActivityLifecycleCallbacks(VFAppStyleFeature.appstyleRotationStatusbarCallbacks);
      app.registerActivityLifecycleCallbacks(AppExpirationAddon.expirationCallbacks);
      // dont do this for viewerapp
      if (!context.getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer")) {
        // The CMS updater callback is added only when the package name lacks the viewer marker.
        app.registerActivityLifecycleCallbacks(new VFCMSUpdaterLifecycleCallbacks());
      }

      String buildType = VFApi.getBuildType(context);
      // Any build type containing debug, in any letter case, is reported as dev; others such as
      // release are reported unchanged.
      if (buildType.toLowerCase().contains("debug")) {
        // buildType then holds dev, which no longer contains debug, so the analytics init below
        // reads the build type again to get its debug flag.
        buildType = "dev";
      }

      // Setup Keen.IO
      KeenIOHelper.init(context, VFApi.getBuildType(context).toLowerCase().contains("debug"));
      KeenIOHelper
          .addGlobalProperty("distribution_token", VFApi.getDistributionToken(context));
      // content_revision is the stored app's version as text, or an empty string when no app
      // record exists for the token.
      VFApp vfApp = VFAppQuery.getApp(VFApi.getAppToken(context));
      String contentRevision = "";
      if (vfApp != null) {
        contentRevision = String.valueOf(vfApp.getVersion());
      }
      // The two maps differ only in version: the viewer reports the app version name, other
      // packages the client version name. Within each branch the type value is always viewer or
      // always client respectively.
      KeenIOHelper.addGlobalProperty("client", context.getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer")
          ?
          ImmutableMap.builder().put("id", context.getApplicationContext().getPackageName())
              .put("type", context.getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer")? "viewer": "client")
              .put("version", VFApi.getAppVersionName(context))
              .put("language", LanguageIdUtil.mapLanguageId(Locale.getDefault().getLanguage()))
              .put("build_type", buildType)
              .put("cms_type", context.getApplicationContext().getPackageName().toLowerCase().contains("draft") ? "draft" : "live")
              .put("content_revision", contentRevision)
              .build()
          :
          ImmutableMap.builder().put("id", context.getApplicationContext().getPackageName())
              .put("type", context.getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer")? "viewer": "client")
              .put("version", VFApi.getClientVersionName())
              .put("language", LanguageIdUtil.mapLanguageId(Locale.getDefault().getLanguage()))
              .put("build_type", buildType)
              .put("cms_type", context.getApplicationContext().getPackageName().toLowerCase().contains("draft") ? "draft" : "live")
              .put("content_revision", contentRevision)
              .build()
      );
      // Platform is android plus the OS release string.
      KeenIOHelper.addGlobalProperty("platform", ImmutableMap.builder()
          .put("type", "android")
          .put("version", Build.VERSION.RELEASE).build());
      final String PREF_FILE_NAME = "VFStoreRegisterPrefs";
      // The key "DeviceUIID" must match the key the uuid is stored under.
      // uuid is an empty string when nothing has been stored yet.
      SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
      final String PREF_KEY = "DeviceUIID";
      String currentDeviceUUID = sharedPreferences.getString(PREF_KEY, "");
      // type_id joins manufacturer and model with a hyphen, lowercases the result and turns spaces
      // into underscores: Maker A and Model 5 give maker_a-model_5.
      KeenIOHelper.addGlobalProperty("device", ImmutableMap.builder()
                .put("type_id", (android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL).toLowerCase().replace(" ", "_"))
                .put("uuid", currentDeviceUUID)
                .put("user_name", Build.MODEL)
                .build());
      String appToken = VFApi.getAppToken(context);
      String projectToken = VFApi.getProjectToken(context);
      String companyToken = VFApi.getCompanyToken(context);
      // dont do this for viewerapp
      if (!context.getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer")) {
        // Tokens are sent only outside the viewer, and each only when it is not the empty string.
        if (!"".equals(appToken)) {
          KeenIOHelper.addGlobalProperty("app_token", appToken);
        }
        if (!"".equals(projectToken)) {
          KeenIOHelper.addGlobalProperty("project_token", projectToken);
        }
        if (!"".equals(companyToken)) {
          KeenIOHelper.addGlobalProperty("company_token", companyToken);
        }
      }
      // A value of -1 marks an unknown id, and each id below is sent only when it differs from -1.
      int consumerId = VFApi.getConsumerId(context);
      int consumerDeviceId = VFApi.getConsumerDeviceId(context);
      int cmsUserId = VFApi.getCmsUserId(context);
      int companyUserId = VFApi.getCompanyUserId(context);
      // The consumer object needs both ids; when only one of them is known, nothing is sent.
      if (consumerId != -1 && consumerDeviceId != -1) {
        KeenIOHelper.addGlobalProperty("consumer",
            ImmutableMap.builder()
                .put("id",consumerId)
                .put("device_id",consumerDeviceId)
                .build());
      }
      if (cmsUserId != -1) {
        KeenIOHelper.addGlobalProperty("cms_user_id", cmsUserId);
      }
      if (companyUserId != -1) {
        KeenIOHelper.addGlobalProperty("company_user_id", companyUserId);
      }
    }
  }

  //
  // dummy subscriber method
  //
  @Subscribe
  public void dummy(VFStaticSetupHelper message) {
  }
}
