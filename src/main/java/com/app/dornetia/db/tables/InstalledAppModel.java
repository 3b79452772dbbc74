/*
 * Carries one installed app's details between the database, the app list and the row bindings, as
 * plain fields with getters and setters and no checks. Being Serializable, it can be written out
 * whole, and serialisation includes every field, including the selection flag and the icon bytes.
 */
package com.app.dornetia.db.tables;

import java.io.Serializable;

/**
 * One installed app, a row of the InstalledAppModel table. selected, installSource,
 * publicSourceDir and processName are kept in memory only.
 */
public class InstalledAppModel implements Serializable {
    private long id;
    private String appName;
    private String packageName;
    private String versionName;
    private long firstInstallTime;
    private long updateTime;
    /**
     * A byte count kept as a decimal string. The row bindings parse it with Long.parseLong, so it
     * must be null or digits, such as "4096".
     */
    private String appSize;
    private String apkPath;
    private String dataDir;
    private String deviceProtectedDataDir;
    private String nativeLibraryDir;
    private String sourceDir;
    private boolean systemApp;
    /**
     * A long, so version codes beyond the int range fit.
     */
    private long versionCode;
    private int minSdkVersion;
    private int targetSdkVersion;
    private int uid;
    /**
     * Encoded image bytes, decoded with BitmapFactory by the row bindings; null shows no icon.
     */
    private byte[] icon;
    /**
     * Toggled by the row check box through setSelected and read back when the row rebinds, so a
     * row keeps its check across recycling.
     */
    private boolean selected;
    private String installSource;
    private String publicSourceDir;
    private String processName;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public long getFirstInstallTime() { return firstInstallTime; }
    public void setFirstInstallTime(long firstInstallTime) { this.firstInstallTime = firstInstallTime; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public String getAppSize() { return appSize; }
    public void setAppSize(String appSize) { this.appSize = appSize; }
    public String getApkPath() { return apkPath; }
    public void setApkPath(String apkPath) { this.apkPath = apkPath; }
    public String getDataDir() { return dataDir; }
    public void setDataDir(String dataDir) { this.dataDir = dataDir; }
    public String getDeviceProtectedDataDir() { return deviceProtectedDataDir; }
    public void setDeviceProtectedDataDir(String dir) { this.deviceProtectedDataDir = dir; }
    public String getNativeLibraryDir() { return nativeLibraryDir; }
    public void setNativeLibraryDir(String nativeLibraryDir) { this.nativeLibraryDir = nativeLibraryDir; }
    public String getSourceDir() { return sourceDir; }
    public void setSourceDir(String sourceDir) { this.sourceDir = sourceDir; }
    public boolean isSystemApp() { return systemApp; }
    public void setSystemApp(boolean systemApp) { this.systemApp = systemApp; }
    public long getVersionCode() { return versionCode; }
    public void setVersionCode(long versionCode) { this.versionCode = versionCode; }
    public int getMinSdkVersion() { return minSdkVersion; }
    public void setMinSdkVersion(int minSdkVersion) { this.minSdkVersion = minSdkVersion; }
    public int getTargetSdkVersion() { return targetSdkVersion; }
    public void setTargetSdkVersion(int targetSdkVersion) { this.targetSdkVersion = targetSdkVersion; }
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    /**
     * Returns the stored array itself, so changes made to it show in this model.
     */
    public byte[] getIcon() { return icon; }
    /**
     * Keeps the given array rather than a copy, so later changes by the caller show here.
     */
    public void setIcon(byte[] icon) { this.icon = icon; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getInstallSource() { return installSource; }
    public void setInstallSource(String installSource) { this.installSource = installSource; }
    public String getPublicSourceDir() { return publicSourceDir; }
    public void setPublicSourceDir(String publicSourceDir) { this.publicSourceDir = publicSourceDir; }
    public String getProcessName() { return processName; }
    public void setProcessName(String processName) { this.processName = processName; }
}
