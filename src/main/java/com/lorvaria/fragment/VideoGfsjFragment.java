/*
 * Video tab page: a WebPageFragment fixed to one video-guide address.
 */
package com.lorvaria.fragment;

/**
 * 视频：功夫世界
 */
public class VideoGfsjFragment extends WebPageFragment {

	public VideoGfsjFragment() {
		super("http://videoguide.example/pvz2/video/index/id/3992");
	}
}
