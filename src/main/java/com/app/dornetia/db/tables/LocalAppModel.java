/*
 * Holds one backed-up app as a Serializable bean that LocalAppDao_Impl writes to and reads from
 * the LocalAppModel table, one column per field. Only id through icon reach the database. Some
 * column names differ from the field names: versionName is stored in appVersion, firstInstallTime
 * in appInstalledDate and icon in image.
 */
package com.app.dornetia.db.tables;

import java.io.Serializable;

/**
 * One backed-up app, a row of the LocalAppModel table. selected, installSource and
 * publicSourceDir are kept in memory only.
 */
public class LocalAppModel implements Serializable {
    /**
     * The insert in LocalAppDao_Impl writes an id of 0 as NULL through nullif, so a fresh object
     * with the default 0 sends no id value.
     */
    private long id;
    private String appName;
    private String packageName;
    private String versionName;
    private long firstInstallTime;
    private String appSize;
    private String sourceDir;
    /**
     * Stored as 1 or 0 in column archieved; any nonzero value reads back as true.
     */
    private boolean archieved;
    private boolean systemApp;
    /**
     * Stored as a blob in column image; null is written as NULL and read back as null.
     */
    private byte[] icon;
    /**
     * Never written or read by the DAO, so objects from getAll always have false here and null in
     * installSource and publicSourceDir.
     */
    private boolean selected;
    private String installSource;
    private String publicSourceDir;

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
    public String getAppSize() { return appSize; }
    public void setAppSize(String appSize) { this.appSize = appSize; }
    public String getSourceDir() { return sourceDir; }
    public void setSourceDir(String sourceDir) { this.sourceDir = sourceDir; }
    public boolean isArchieved() { return archieved; }
    public void setArchieved(boolean archieved) { this.archieved = archieved; }
    public boolean isSystemApp() { return systemApp; }
    public void setSystemApp(boolean systemApp) { this.systemApp = systemApp; }
    public byte[] getIcon() { return icon; }
    public void setIcon(byte[] icon) { this.icon = icon; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getInstallSource() { return installSource; }
    public void setInstallSource(String installSource) { this.installSource = installSource; }
    public String getPublicSourceDir() { return publicSourceDir; }
    public void setPublicSourceDir(String publicSourceDir) { this.publicSourceDir = publicSourceDir; }
}
