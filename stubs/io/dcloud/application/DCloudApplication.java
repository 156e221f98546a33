/*
 * Stand-in for DCloud's uni-app runtime (host, not served): just enough for the app's modules.
 */
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
