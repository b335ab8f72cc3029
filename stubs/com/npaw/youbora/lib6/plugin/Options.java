// Stands in for Youbora's Options: the account and content fields a Youbora plugin reports.
package com.npaw.youbora.lib6.plugin;

/**
 * Keeps just seven fields as plain values; Youbora's Options has many more settings, such as the
 * host and the enabled switch.
 */
public class Options {
    private String accountCode;
    private String username;
    private Boolean contentIsLive;
    private String contentResource;
    private String contentTitle;
    private Double contentDuration;
    private String appReleaseVersion;

    public String getAccountCode() { return accountCode; }
    public void setAccountCode(String accountCode) { this.accountCode = accountCode; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public Boolean getContentIsLive() { return contentIsLive; }
    public void setContentIsLive(Boolean contentIsLive) { this.contentIsLive = contentIsLive; }

    public String getContentResource() { return contentResource; }
    public void setContentResource(String contentResource) { this.contentResource = contentResource; }

    public String getContentTitle() { return contentTitle; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }

    public Double getContentDuration() { return contentDuration; }
    public void setContentDuration(Double contentDuration) { this.contentDuration = contentDuration; }

    public String getAppReleaseVersion() { return appReleaseVersion; }
    public void setAppReleaseVersion(String appReleaseVersion) { this.appReleaseVersion = appReleaseVersion; }
}
