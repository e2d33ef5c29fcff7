/*
 * Builds the home page: a refreshable news list whose header is an auto-rolling advert carousel.
 * BasePager's constructor runs initView, which injects views from two layouts and wires the
 * refresh callbacks, then this constructor calls initData. initData starts the advert request,
 * whose success path fills three parallel lists and rebuilds the carousel and its dots, and loads
 * the news list from cache or network before parseJsonData installs a new adapter. Both requests
 * do nothing on failure, leaving what was shown before.
 */
package com.milevo.fragment.pager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.milevo.R;
import com.milevo.WebViewActivity;
import com.milevo.adapter.HomePagerAdapter;
import com.milevo.app.GFIApp;
import com.milevo.base.BasePager;
import com.milevo.entity.AdvertData;
import com.milevo.entity.Advertisement;
import com.milevo.entity.AnalyzeData;
import com.milevo.entity.News;
import com.milevo.util.CacheUtil;
import com.milevo.util.ServerceAPI;
import com.milevo.util.UIUtils;
import com.milevo.view.RefreshListView;
import com.milevo.view.RollViewPager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 具体实现类均需要继承BasePager，实现BasePager中的抽象方法
 *
 * @className HomePager.java
 */
public class HomePager extends BasePager {

	/**
	 * Set by injection inside initView; having no initializer, these fields keep their injected
	 * values after BasePager's constructor returns.
	 */
	@ViewInject(value = R.id.lv_home)
	private RefreshListView mListView;
	@ViewInject(value = R.id.rlt_rollview_root)
	private RelativeLayout mRollViewRootRlt; // 轮播图
	@ViewInject(value = R.id.llt_viewpager_container)
	private LinearLayout mViewPagerContainerLly; // 轮播容器
	@ViewInject(value = R.id.tv_rollview_title)
	private TextView mRollViewTitleTv; // 轮播图中的标题文本框
	@ViewInject(value = R.id.llt_rollview_dot_container)
	private LinearLayout mDotContainerLly; // 轮播图中的小圆点容器
	/**
	 * These three lists are parallel: index i holds the title, full image address and link of the
	 * same advert.
	 */
	private List<String> mRollViewTitiles = new ArrayList<String>(); // 轮播图中的标题数据
	private List<String> mRollViewImageUrls = new ArrayList<String>(); // 轮播图中的图片地址链接
	private List<String> mRollViewLinks = new ArrayList<String>(); // 轮播图中的新闻链接

	/**
	 * One dot view per carousel image, handed to RollViewPager.
	 */
	private List<View> mRollViewDots = new ArrayList<View>();

	private HomePagerAdapter mNewsAdapter;

	private List<News> mNews = new ArrayList<News>();

	private List<AdvertData> mAdvertData = new ArrayList<AdvertData>();

	private int position = 0;

	private Gson gson;// 解析Gson的对象

	private String url;// 新闻列表的Url

	private AnalyzeData analyzedata;

	private String cacheJson;
	/**
	 * 分析新闻需要使用的字段
	 */
	private int mPage;
	private int mRecords;
	private int mTotal;
	private int mId;

	public HomePager(Context context) {
		super(context);
		// Runs after initView, so the injected list and carousel views already exist.
		initData();
	}

	/**
	 * 将布局文件与activity相关联，布局形成的视图作为新闻中心的子页面
	 */
	@Override
	public View initView() {

		View homePager_layout = View.inflate(context,
				R.layout.pager_home_layout, null);
		// Binds annotated fields found in the page layout; the second injection below binds those
		// found in the carousel layout, including mRollViewRootRlt.
		ViewUtils.inject(this, homePager_layout);

		View carousel_figure = View.inflate(context, R.layout.layout_rollview,
				null);
		ViewUtils.inject(this, carousel_figure);

		// 将下拉控件的轮换布局设置在ListView的头上
		mListView.addRollViewHead(mRollViewRootRlt);

		mListView.setOnRefreshlistener(new RefreshListView.OnRefreshlistener() {

			// Both refresh directions only end the refresh indicator after 3000 ms on the
			// main-thread Handler; no data is reloaded.
			@Override
			public void pullUpRefresh(RefreshListView refreshListView) {
				GFIApp.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.refreshCompleted();
					}
				}, 3000);
			}

			@Override
			public void pullDownRefresh(RefreshListView refreshListView) {
				GFIApp.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.refreshCompleted();
					}
				}, 3000);
			}
		});

		return homePager_layout;
	}

	/**
	 * 初始化数据：通过Gson解析数据
	 */
	@Override
	public void initData() {
		initRollViewData();

		// The request URL doubles as the cache key, so a cached response skips the network and is
		// not refreshed here; this local shadows the cacheJson field, which stays unset.
		String cacheJson = CacheUtil
				.getString("http://203.0.113.10/Example/fore/getAnalyzeData.action?pageSize=0&pageNo=0");
		if (!TextUtils.isEmpty(cacheJson)) {
			// 获取到的缓存不为空， 进行json-gson解析
			parseJsonData(cacheJson);
		} else {
			HttpUtils httpUtils = new HttpUtils();
			String url = "http://203.0.113.10/Example/fore/getAnalyzeData.action?pageSize=0&pageNo=0";
			httpUtils.send(HttpRequest.HttpMethod.GET, url,
					new RequestCallBack<String>() {

						/**
						 * 请求成功
						 */
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// 服务器请求成功，返回数据
							String result = responseInfo.result;
							// Only a non-empty body is cached and parsed; an empty body or a
							// failure leaves the list unchanged.
							if (!TextUtils.isEmpty(result)) {
								// 服务器获取数据不为空
								// 服务器获取数据，并且进行缓存
								CacheUtil
										.setString(
												"http://203.0.113.10/Example/fore/getAnalyzeData.action?pageSize=0&pageNo=0",
												result);
								// json解析
								parseJsonData(result);
							}
						}

						/**
						 * 网络请求失败
						 */
						@Override
						public void onFailure(HttpException error, String msg) {

						}
					});
		}

	}

	/**
	 * 解析json数据
	 */
	protected void parseJsonData(String result) {
		gson = new Gson();
		// Gson throws if the text is not valid JSON for AnalyzeData.
		analyzedata = gson.fromJson(result, AnalyzeData.class);

		// The old list is emptied before being replaced by the parsed rows.
		mNews.clear();
		// mNews now refers to the list from the parsed response, which the adapter below receives.
		mNews = analyzedata.getRows();
		mPage = analyzedata.getPage();
		mRecords = analyzedata.getRecords();
		mTotal = analyzedata.getTotal();

		/**
		 * 设置适配器
		 */
		mNewsAdapter = new HomePagerAdapter(GFIApp.getContext(), mNews);
		mListView.setAdapter(mNewsAdapter);

		// Keeps later parses from adding the carousel header a second time.
		if (mListView.getHeaderViewsCount() == 0) {
			mListView.addHeaderView(mRollViewRootRlt);
		}

		if (mNewsAdapter == null) {
			mNewsAdapter = new HomePagerAdapter();
			mNewsAdapter.addDatas(mNews);
			mListView.setAdapter(mNewsAdapter);
		} else {
			mNewsAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 加载轮播图数据
	 */
	private void initRollViewData() {
		// Runs independently of the news load; on failure the carousel keeps its previous content.
		new HttpUtils().send(HttpRequest.HttpMethod.GET, ServerceAPI.ADVERTDATA_URL,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (!TextUtils.isEmpty(responseInfo.result)) {
							parseAdvertData(responseInfo.result);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * 解析轮播图数据，用新的轮播图替换旧的并开始轮播
	 */
	protected void parseAdvertData(String result) {
		// Advertisement.rows is static: Gson fills it only when static fields are not excluded
		new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
				.fromJson(result, Advertisement.class);
		// The parsed object is discarded; the rows are read back from the static field.
		mAdvertData = Advertisement.getRows();
		// Null or empty rows return early, leaving the current carousel and dots in place.
		if (mAdvertData == null || mAdvertData.isEmpty()) {
			return;
		}
		// Cleared first so a new response replaces rather than appends; two adverts give three
		// lists of size two.
		mRollViewTitiles.clear();
		mRollViewImageUrls.clear();
		mRollViewLinks.clear();
		for (AdvertData advert : mAdvertData) {
			mRollViewTitiles.add(advert.title);
			mRollViewImageUrls.add(ServerceAPI.BASE_URL2 + advert.image);
			mRollViewLinks.add(advert.link);
		}
		// Must follow filling mRollViewImageUrls, since the dot count comes from its size.
		initRollViewDot();

		RollViewPager rollViewPager = new RollViewPager(context, mRollViewDots);
		rollViewPager.setRollViewTitles(mRollViewTitleTv, mRollViewTitiles);
		rollViewPager.setRollViewImages(mRollViewImageUrls);
		// 点击轮播图，打开对应的新闻链接
		rollViewPager.setOnItemViewClickListener(new RollViewPager.OnItemViewClickListener() {

			@Override
			public void onItemViewClick(View view, String url) {
				Intent intent = new Intent(context, WebViewActivity.class);
				// Maps the clicked image back to its link through the parallel lists; if two
				// adverts share an image address, indexOf finds the first, so that advert's link
				// opens.
				intent.putExtra("url", mRollViewLinks.get(mRollViewImageUrls.indexOf(url)));
				context.startActivity(intent);
			}
		});
		// Removing the old pager first keeps only one carousel when adverts are parsed again.
		mViewPagerContainerLly.removeAllViews();
		mViewPagerContainerLly.addView(rollViewPager);
		rollViewPager.startRoll();
	}

	/**
	 * 根据位置来初始化小圆点
	 */
	private void initRollViewDot() {
		// Cleared first so the dots match the current images exactly.
		mDotContainerLly.removeAllViews();
		mRollViewDots.clear();
		// Each dot is a 6 dp square with a 6 dp right margin, and only the first starts in the
		// focused style; three images give three dots.
		for (int i = 0; i < mRollViewImageUrls.size(); i++) {

			View dotView = new View(context);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					UIUtils.dp2px(6), UIUtils.dp2px(6));
			layoutParams.rightMargin = UIUtils.dp2px(6);
			dotView.setLayoutParams(layoutParams);
			if (i == 0) {
				// 设置默认选中的
				dotView.setBackgroundResource(R.drawable.dot_focus);
			} else {
				// 未选中状态
				dotView.setBackgroundResource(R.drawable.dot_normal);
			}
			mDotContainerLly.addView(dotView);
			mRollViewDots.add(dotView);
		}
	}
}
