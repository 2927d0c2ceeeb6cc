/*
 * Video tab page: a WebPageFragment fixed to one video-guide address.
 */
package com.lorvaria.fragment;

/**
 * 视频：神秘埃及
 */
public class VideoSmajFragment extends WebPageFragment {

	public VideoSmajFragment() {
		super("http://videoguide.example/pvz2/video/index/id/2494");
	}
}
