/*
 * Declares the build and device facts the application object reports, with isSTB defaulting to
 * false.
 */
package com.galvarix.megafon.tv;

public interface IMegaTVApp {
    String getAppName();

    String getVersionName();

    boolean isDebugBuild();

    boolean isDebug();

    boolean isLogBuild();

    boolean isReleaseBuild();

    boolean isTestRun();

    boolean isTablet();

    boolean isTelevision();

    default boolean isSTB() {
        return false;
    }
}
