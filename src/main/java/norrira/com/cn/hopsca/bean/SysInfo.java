/*
 * Holds settings read from an XML reply by Simple: a service address, a key value, version fields
 * and download and share links. Every field is optional, so any of them may be null after reading.
 * Version values are kept as strings, and no comparison logic is shown here.
 */
package norrira.com.cn.hopsca.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*******************************************************************************
 * @ClassName: SysInfo 系统信息（app服务地址，app升级地址）
 * 
 */
@Root
public class SysInfo {

	/**
	 * 服务地址
	 */
	@Element(required = false)
	private String serviceurl;
	/**
	 * Held as a plain string with no checking; it stays null when the reply has no md5key element.
	 */
	@Element(required = false)
	private String md5key;
	/**
	 * 最低版本
	 */
	@Element(required = false)
	private String minversion;
	/**
	 * 版本名称
	 */
	@Element(required = false)
	private String version;
	/**
	 * 版本备注
	 */
	@Element(required = false)
	private String versionmemo;
	/**
	 * 更新地址（apk下载地址）
	 */
	@Element(required = false)
	private String downloadurl;
	/**
	 * app分享网址
	 */
	@Element(required = false)
	private String shareurl;
	/**
	 * 版本名称2
	 */
	@Element(required = false)
	private String version2;

	public String getServiceurl() {
		return serviceurl;
	}

	public void setServiceurl(String serviceurl) {
		this.serviceurl = serviceurl;
	}

	public String getMd5key() {
		return md5key;
	}

	public void setMd5key(String md5key) {
		this.md5key = md5key;
	}

	/**
	 * Returned as raw text; comparing versions as strings misorders them, since "1.10" sorts
	 * before "1.9", so a caller must split and compare the numeric parts.
	 */
	public String getMinversion() {
		return minversion;
	}

	public void setMinversion(String minversion) {
		this.minversion = minversion;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersionmemo() {
		return versionmemo;
	}

	public void setVersionmemo(String versionmemo) {
		this.versionmemo = versionmemo;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	/**
	 * A second version string, separate from version, with nothing here linking the two.
	 */
	public String getVersion2() {
		return version2;
	}

	public void setVersion2(String version2) {
		this.version2 = version2;
	}

}
