/*
 * Reuses the goods description screen with flag "2" in place of "1".
 */
package com.belretra.chainalliance;

/**
 * 商品详情页的“规格参数”
 */
public class With_Parame_Activity extends With_Image_Text_Activity {

	@Override
	protected String getFlag() {
		return "2";
	}
}
