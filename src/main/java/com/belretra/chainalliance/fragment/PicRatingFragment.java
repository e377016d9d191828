/*
 * Changes only getType, giving the RatingFragment base the fixed string "5".
 */
package com.belretra.chainalliance.fragment;

/**
 * 	有图评价
 */
public class PicRatingFragment extends RatingFragment {

	@Override
	protected String getType() {
		return "5";
	}
}
