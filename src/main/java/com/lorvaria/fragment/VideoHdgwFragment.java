/*
 * Video tab page: a WebPageFragment fixed to one video-guide address.
 */
package com.lorvaria.fragment;

/**
 * 视频：海盗港湾
 */
public class VideoHdgwFragment extends WebPageFragment {

	public VideoHdgwFragment() {
		super("http://videoguide.example/pvz2/video/index/id/2495");
	}
}
