/*
 * Holds one public method, hx, whose body is empty.
 */
package com.MyCompany.LTKP_YDJD;

public class HxCode {

	public void hx() {
	}

}
