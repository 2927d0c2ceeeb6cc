/*
 * Video tab page: a WebPageFragment fixed to one video-guide address.
 */
package com.lorvaria.fragment;

/**
 * 视频：狂野西部
 */
public class VideoKyxbFragment extends WebPageFragment {

	public VideoKyxbFragment() {
		super("http://videoguide.example/pvz2/video/index/id/2496");
	}
}
