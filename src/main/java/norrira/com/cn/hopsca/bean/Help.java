/*
 * Pairs a help entry's name with its address as two optional XML-bound strings under a Simple
 * root. Absent elements leave null.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Help implements Serializable{
	/**
	 * Fixed serialization version for this bean.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 帮助名
	 */
	@Element(required = false)
	private String HelpName;
	
	/**
	 * 帮助路径
	 */
	@Element(required = false)
	private String HelpUrl;

	public String getHelpName() {
		return HelpName;
	}

	public void setHelpName(String helpName) {
		HelpName = helpName;
	}

	public String getHelpUrl() {
		return HelpUrl;
	}

	public void setHelpUrl(String helpUrl) {
		HelpUrl = helpUrl;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

	
}
