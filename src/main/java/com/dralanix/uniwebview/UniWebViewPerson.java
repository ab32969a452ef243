/*
 * A Serializable bean that carries one page request inside an intent extra. Fields are set one at
 * a time through the lower-case setters and read back after deserialisation.
 * UniWebViewAndroidPlugin subtracts the four margins, in pixels, from the real screen size.
 */
package com.dralanix.uniwebview;

import android.util.Log;

import java.io.Serializable;

/**
 * What the game asks of the web view screen: the callback object's name, the margins of the page
 * inside the screen and the url. Travels as the "Person" extra.
 */
public class UniWebViewPerson implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the serialization class check stable when the class is
	 * recompiled with the same fields.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Carried along but never read by UniWebViewAndroidPlugin's layout or loading.
	 */
	private String name;
	private int top;
	private int left;
	private int bottom;
	private int right;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int gettop() {
		return top;
	}

	public void settop(int top) {
		this.top = top;
	}

	public int getleft() {
		return left;
	}

	public void setleft(int left) {
		this.left = left;
	}

	public int getbottom() {
		return bottom;
	}

	public void setbottom(int bottom) {
		this.bottom = bottom;
	}

	public int getright() {
		return right;
	}

	public void setright(int right) {
		this.right = right;
	}

	public String geturl() {
		return url;
	}

	public void seturl(String url) {
		this.url = url;
	}

	/**
	 * Writes every field as one debug line, for checking what arrived in the extra.
	 */
	public void ToLog() {
		Log.d("UniWebView", "name=" + name + " top=" + top + " left=" + left + " bottom=" + bottom
				+ " right=" + right + " url=" + url);
	}
}
