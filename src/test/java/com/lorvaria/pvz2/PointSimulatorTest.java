/*
 * Drives PointSimulator by clicking its buttons and reading its text views, covering level entry,
 * moving points between the pool and five attributes, choosing a school, and the result
 * calculation; a fresh activity is built before each test and the helpers act on it.
 */
package com.lorvaria.pvz2;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The point simulator, as started directly. */
@RunWith(RobolectricTestRunner.class)
public class PointSimulatorTest {

	private PointSimulator page;

	@Before
	public void start() {
		page = Robolectric.buildActivity(PointSimulator.class).setup().get();
	}

	private void click(int id, int times) {
		for (int i = 0; i < times; i++) {
			page.findViewById(id).performClick();
		}
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Types the level and taps the level button, which validates it and resets the pool and base
	 * values.
	 */
	private void level(String level) {
		((EditText) page.findViewById(R.id.et_level)).setText(level);
		click(R.id.btn_level, 1);
	}

	@Test
	public void levelGivesFivePointsALevelAndChecksItsRange() {
		// Empty input has its own message. A non-number such as "-" gets the same message as a
		// level that is too high.
		level("");
		assertEquals("请输入游戏等级！", ShadowToast.getTextOfLatestToast());
		level("-");
		assertEquals("最高等级为90级！", ShadowToast.getTextOfLatestToast());
		// Level 10 gives a pool of 50, five points a level, and sets every base attribute to 10.
		level("10");
		assertEquals("50", text(R.id.tv_point));
		int[] bases = { R.id.tv_tizhi_level, R.id.tv_moli_level, R.id.tv_liliang_level, R.id.tv_naili_level, R.id.tv_minjie_level };
		for (int base : bases) {
			assertEquals("10", text(base));
		}
		assertEquals("0", text(R.id.tv_minjie_add_point));
		// 91 is over the limit: the error shows, and the pool and base values fall back to 0.
		level("91");
		assertEquals("最高等级为90级！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", text(R.id.tv_point));
		assertEquals("0", text(R.id.tv_tizhi_level));
	}

	@Test
	public void pointsMoveBetweenPoolAndAttributesWithinTheirLimits() {
		// Level 3 gives a pool of 15.
		level("3");
		// Removing from an attribute at 0 changes nothing.
		click(R.id.btn_naili_jian, 1);
		assertEquals("0|15", text(R.id.tv_naili_add_point) + "|" + text(R.id.tv_point));
		// Plus twice and minus once leaves 1 on moli and 14 in the pool.
		click(R.id.btn_moli_add, 2);
		click(R.id.btn_moli_jian, 1);
		assertEquals("1|14", text(R.id.tv_moli_add_point) + "|" + text(R.id.tv_point));
		// The 10 button moves ten points: 10 on liliang, 4 left.
		click(R.id.btn_liliang_10, 1);
		assertEquals("10|4", text(R.id.tv_liliang_add_point) + "|" + text(R.id.tv_point));
		click(R.id.btn_minjie_add, 1);
		// After minjie takes one, 3 remain, and the 10 button moves only those 3.
		click(R.id.btn_tizhi_10, 1);
		assertEquals("3|0", text(R.id.tv_tizhi_add_point) + "|" + text(R.id.tv_point));
		// With an empty pool, neither naili button adds anything.
		click(R.id.btn_naili_add, 1);
		click(R.id.btn_naili_10, 1);
		assertEquals("0|0", text(R.id.tv_naili_add_point) + "|" + text(R.id.tv_point));
		// Minus returns minjie's point, so the pool goes from 0 to 1.
		click(R.id.btn_minjie_jian, 1);
		assertEquals("0|1", text(R.id.tv_minjie_add_point) + "|" + text(R.id.tv_point));
	}

	@Test
	public void aTappedSchoolIsMarkedAndNamed() {
		int[] schools = { R.id.tv_fangcun, R.id.tv_datang, R.id.tv_longgong, R.id.tv_shituo, R.id.tv_putuo, R.id.tv_difu };
		String[] names = { "方寸", "大唐", "龙宫", "狮驼", "普陀", "地府" };
		int chosen = page.getResources().getColor(R.color.phoneassist_button_sel);
		int other = page.getResources().getColor(R.color.type_more_color);
		// Taps the fifth school and then the first; each time only the tapped one has the selected
		// colour, and its name is shown.
		for (int s : new int[] { 4, 0 }) {
			click(schools[s], 1);
			for (int i = 0; i < 6; i++) {
				assertEquals(i == s ? chosen : other, ((ColorDrawable) page.findViewById(schools[i]).getBackground()).getColor());
			}
			assertEquals(names[s], text(R.id.result_menpai));
		}
	}

	@Test
	public void resultComesFromLevelAndPoints() {
		level("10");
		click(R.id.tv_longgong, 1);
		// Two taps of the tizhi 10 button put 20 of the 50 points on it before the result is
		// computed.
		click(R.id.btn_tizhi_10, 2);
		click(R.id.btn_result, 1);
		assertEquals("440|110|90|35.0|250|72.0|70.0", text(R.id.tvqixue) + "|" + text(R.id.tvwulishanghai) + "|"
				+ text(R.id.tvfashushanghai) + "|" + text(R.id.tvsudu) + "|" + text(R.id.tvmofa) + "|"
				+ text(R.id.tvwulify) + "|" + text(R.id.tvfashufy));
		assertEquals("龙宫|10", text(R.id.result_menpai) + "|" + text(R.id.result_level));
	}
}
