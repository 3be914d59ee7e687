/*
 * Fills a two-image banner strip from a JSON banner endpoint when constructed. It inflates the
 * layout holding both ImageViews and sends one request carrying the device serial. On success each
 * "banner" entry loads into one image and gets its own click handler.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syralio.app.R;
import com.syralio.app.bean.Cat;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.listener.OnCatBannerClickListener;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutHomeZT extends LinearLayout
{

	/**
	 * Paired by index with imageIds; the lookup loop reads that array's length but writes here.
	 */
	private ImageView[] imageViews = new ImageView[2];
	private int[] imageIds = { R.id.layout_home_zt_image1, R.id.layout_home_zt_image2 };

	public LayoutHomeZT(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		inflate(getContext(), R.layout.layout_home_zt, this);
		for (int i = 0; i < imageIds.length; i++)
		{
			imageViews[i] = (ImageView) findViewById(imageIds[i]);
		}

		String url = "http://mobileapi.banner-host.example/hos/hospital_banner_bottom/android.html?sn=";
		// The query string ends with the serial and then from=2; errors go to getError, which
		// ignores them.
		RequestManager.instance().addRequest(getContext(), url + APUtils.getApSn() + "&from=2", new JsonListener<JSONObject>()
		{

			@Override
			public void getResult(JSONObject t)
			{
				try
				{
					JSONArray ja = t.getJSONArray("banner");
					List<Cat> cats = JsonTools.getListObject(ja.toString(), Cat.class);
					// The bound is the smaller count, so a five-entry response fills two images
					// and an empty array fills none.
					for (int i = 0; i < cats.size() && i < imageViews.length; i++)
					{
						ImageLoader.getInstance().displayImage(cats.get(i).getImg_url(), imageViews[i], 0, false, true);
						imageViews[i].setOnClickListener(new OnCatBannerClickListener(cats.get(i)));
					}

				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void getError(String errorMsg)
			{

			}
		});
	}

}
