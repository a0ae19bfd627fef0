/*
 * Shows one free consultation as a pull-to-refresh list: the consultation content, its first-level
 * replies, and the second-level replies nested under each, with a composer for text and up to five
 * pictures. loadDetails and loadSolutions hand their responses to callback classes, and
 * refreshReplies turns firstReplyList and contentResult into repliesBySolution, the two marker-id
 * lists and the flat displayItems list given to replyAdapter. Camera or gallery results go through
 * ClipPictureActivity to uploadPicture, while the five picturePaths slots drive the preview rows
 * and, through uploadedUrls, the image URLs that sendReply posts. The adapter and picture slots
 * post MSG_* messages on the shared handler to switch reply mode, expand or trim a thread, or
 * remove a picture.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.ConsultDetailsAdapter;
import com.zenvonex.pavo.core.FileCacheManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.http.RequestManager;
import com.zenvonex.pavo.response.ConsultContentResult;
import com.zenvonex.pavo.response.ConsultDetailsResult;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.utils.image.ClipPictureActivity;
import com.zenvonex.pavo.view.ConsultUploadPicLayout;
import com.zenvonex.pavo.view.ResizeLayout;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.layer.LayerBottom;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Consultation detail screen; it is its own click listener for the title buttons, the composer and
 * the picture chooser rows.
 */
public class ConsultDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 消息状态
	 */
	public static final int MSG_REFRESH_REPLIES = 13;
	/**
	 * Used as arg1 of MSG_LOAD_MORE_REPLIES and as the messageOp of refreshReplies:
	 * MSG_REFRESH_REPLIES shows a thread's full reply list, MSG_REFRESH_SOLUTION trims it back to
	 * five and scrolls to it.
	 */
	public static final int MSG_REFRESH_SOLUTION = 23;

	/**
	 * handleMessage treats this and MSG_REPLY_TO_FIRST the same way: both switch the composer to
	 * reply mode "2" for the replier named in the bundle.
	 */
	public static final int MSG_REPLY_TO_SECOND = 67;
	public static final int MSG_REPLY_TO_FIRST = 81;

	/**
	 * Switches the composer back to mode "1"; ignored when already in that mode.
	 */
	public static final int MSG_CANCEL_REPLY = 93;
	/**
	 * arg1 carries MSG_REFRESH_REPLIES or MSG_REFRESH_SOLUTION; other values are ignored.
	 */
	public static final int MSG_LOAD_MORE_REPLIES = 41;
	/**
	 * arg1 is the slot index and obj a Boolean that is true when the tapped slot is the add item
	 * rather than a picture.
	 */
	public static final int MSG_DELETE_PICTURE = 31; // 删除照片

	/**
	 * Request codes that onActivityResult uses to tell the camera, gallery and clipping results
	 * apart.
	 */
	private static final int REQUEST_TAKE_PICTURE = 1; // 拍照
	private static final int REQUEST_SELECT_PICTURE = 2; // 从相册选择
	private static final int REQUEST_CLIP_PICTURE = 3; // 图片裁剪

	/** 附带参数名称 */
	public static final String CONSULTATION_ID_EXTRA = "consultation_id";

	private HttpUtils httpUtils;

	private List<String> unusedListOne;
	private List<String> unusedListTwo;
	/**
	 * The three option rows of layerBottom, looked up inside it in initViews.
	 */
	private LinearLayout takePictureLayout;
	private LinearLayout selectPictureLayout;
	private LinearLayout cancelPictureLayout;

	// 加载组件
	LoadingLayout loadingLayout;
	/**
	 * Container that the LoadingLayout attaches to; shown as soon as the views are set up.
	 */
	LinearLayout loadingView;
	// 根布局
	private ResizeLayout rootLayout;
	// 公共组件
	public TextView titleView;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private ListView listView;
	// 详情数据
	private String consultationId;
	/**
	 * Response objects; contentResult is always put first in displayItems by refreshReplies.
	 */
	ConsultDetailsResult detailsResult;
	ConsultContentResult consultContentResult;
	ConsultContentResult.ContentResult contentResult;
	/**
	 * Handle returned by the multipart upload send call.
	 */
	HttpHandler<String> uploadHandler; // 文件上传句柄
	/**
	 * Created once by showUploadProgress and reused, with its progress reset to zero, for later
	 * uploads.
	 */
	ProgressDialog progressDialog; // 上传进度提示对话框
	XPullListview pullListView;
	/**
	 * Gets the same displayItems and marker lists by reference on every refreshReplies call, and
	 * the handler for posting messages back.
	 */
	ConsultDetailsAdapter replyAdapter;
	// 上传图片
	private Intent intent;
	ImageView uploadPicturesView;
	private ImageView sendTextPicView; // 发送文字或图片
	EditText contentEditText; // 编辑内容editText
	private LinearLayout picturePreviewOneLayout; // 图片预览一
	private LinearLayout picturePreviewTwoLayout; // 图片预览二
	private ConsultUploadPicLayout uploadPicOneLayout;
	private ConsultUploadPicLayout uploadPicTwoLayout;
	private ConsultUploadPicLayout uploadPicThreeLayout;
	private ConsultUploadPicLayout uploadPicFourLayout;
	private ConsultUploadPicLayout uploadPicFiveLayout;
	private LayerBottom layerBottom; // 拍照、从相册选取，取消按钮布局
	/**
	 * Index i of this array shows picture slot picturePaths[i].
	 */
	private ConsultUploadPicLayout[] uploadPicLayouts; // 数组
	/**
	 * False while replying to a reply (mode "2"): the picture button is greyed and does nothing.
	 */
	boolean isNormalMode = true; // 是否为正常模式
	/**
	 * Set by refreshPicturePreview; onClick opens the chooser when false and toggles the preview
	 * rows when true.
	 */
	private boolean hasPictures; // 是否有图片
	/**
	 * True once a filled slot beyond index 1 is shown, so onClick toggles both preview rows
	 * instead of only the first.
	 */
	private boolean showSecondPreview; // 显示第二个预览区域
	// 图片路径数组
	String[] picturePaths = { "", "", "", "", "" };
	/**
	 * Maps a local picture path to its uploaded URL, which getImageUrls looks up for each filled
	 * slot.
	 */
	HashMap<String, String> uploadedUrls = new HashMap<String, String>();
	/** 用户ID */
	private String replyToUserId;
	/** 回复方案ID */
	private String replyToSolutionId;
	private String replyToName;
	/**
	 * Output file of the camera and of the clip step; both are saved in onSaveInstanceState so
	 * onActivityResult still finds them if the activity is recreated meanwhile.
	 */
	private String tempCameraPath;
	private String clipPath;
	List firstReplies = new ArrayList();
	/**
	 * Reused as a scratch variable throughout refreshReplies.
	 */
	List secondReplies = new ArrayList();
	/**
	 * Maps a first-level solution id to the second-level replies currently shown under it.
	 */
	public Map<String, List> repliesBySolution = new HashMap<String, List>();
	/**
	 * First-level replies with their full reply lists; refreshReplies reads them as its source.
	 */
	List<ConsultDetailsResult.FirstReply> firstReplyList = new ArrayList<ConsultDetailsResult.FirstReply>();

	/**
	 * Page number sent when loadSolutions reloads on resume.
	 */
	int pageNo = 1;
	/** 已加载页数；下一页为 totalPages + 1 */
	int totalPages = 0;
	/**
	 * List position that refreshReplies computes and scrolls to after a sent reply or a trim.
	 */
	private int replyPosition = 1;// 回复位置
	public static final String AVATAR_FILE_NAME = "avatar.jpg";

	/**
	 * Markers read by the adapter. expandedSolutionIds holds the id of the fifth reply of each
	 * thread trimmed to five; collapsedSolutionIds holds the id of the last reply of each thread
	 * shown in full.
	 */
	public List expandedSolutionIds = new ArrayList();
	public List collapsedSolutionIds = new ArrayList();
	/**
	 * Flat rows for the adapter: the content, then each first-level reply followed by its shown
	 * replies.
	 */
	List displayItems = new ArrayList();
	/**
	 * "1" posts a top-level reply (solutionType 1); "2" replies to a specific solution and user
	 * (solutionType 2).
	 */
	String replyMode = "1";// 回复模式
	private HttpHandler<String> httpHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera and clip paths so that a result arriving after recreation can still
		// be matched to its file.
		if (savedInstanceState != null) {
			tempCameraPath = savedInstanceState.getString("tempCameraPath");
			clipPath = savedInstanceState.getString("clipPath");
		}
		// readIntent must run before loadDetails, whose request path ends in consultationId, and
		// initViews before any refreshReplies call, which uses replyAdapter and listView.
		setContentView(R.layout.activity_consult_details);

		// 读取intent数据
		readIntent();
		// 初始化组件
		initViews();
		// 初始化监听
		initListeners();
		// 载入数据
		loadDetails(false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tempCameraPath", tempCameraPath);
		outState.putString("clipPath", clipPath);
	}

	/**
	 * 读取intent数据
	 */
	private void readIntent() {
		// If the extra is absent, consultationId stays null, and string concatenation then puts
		// the text null into the request paths.
		intent = getIntent();
		if (intent != null) {
			consultationId = intent.getStringExtra(CONSULTATION_ID_EXTRA);
		}
	}

	/**
	 * 加载数据
	 */
	void loadDetails(boolean showDlg) {

		// The consultation id is the last path segment; ConsultDetailsDataCallback receives
		// showDlg along with the response.
		HttpManager.doStringRequest(
				true,
				0,
				"https://api.health.example/api/v1/consultation/"
						+ "freeConsultation/findFreeConsultation/"
						+ consultationId,
				null, null, new ConsultDetailsDataCallback(this, showDlg));

	}

	/**
	 * Requests one page of solutions for this consultation; the callback receives all four flags
	 * and decides how to merge the page.
	 */
	final void loadSolutions(boolean forceRefresh, boolean isPullUpFlag,
			boolean hideProgress, boolean isOnResumeFlag) {
		String url = "https://api.health.example/api/v1/consultation/"
				+ "freeConsultation/findSolution" + "/" + consultationId;
		Map<String, String> params = new HashMap<String, String>();
		// Reloads on resume send pageNo instead of totalPages + 1.
		if (isOnResumeFlag) {
			params.put("pageNo", String.valueOf(pageNo));
		} else {
			// A refresh (isPullUpFlag) asks for page 1; totalPages is reset only when it succeeds.
			params.put("pageNo", String.valueOf(isPullUpFlag ? 1 : totalPages + 1));
		}
		HttpManager.doStringRequest(true, 0, url, params, null,
				new ConsultDetailsLoadCallback(this, isOnResumeFlag,
						forceRefresh, isPullUpFlag, hideProgress));

	}

	/**
	 * Rebuilds what the list shows. messageOp -1 recomputes every thread from firstReplyList;
	 * MSG_REFRESH_REPLIES or MSG_REFRESH_SOLUTION expands or trims only the thread whose id is
	 * replySolutionId, with solutionId as the marker to remove. It always ends by rebuilding
	 * displayItems and notifying the adapter.
	 */
	final void refreshReplies(String replySolutionId, String solutionId,
			int messageOp, boolean isOpenFlag, boolean isScrollMsgFlag) {
		if (messageOp == -1) {
			// Initial layout: each thread keeps at most its first five replies. When it has more,
			// the fifth reply's id is marked in expandedSolutionIds. Example: seven replies show
			// indexes 0 to 4, and the id of reply 4 is marked.
			if (isOpenFlag) {
				for (int i = 0; i < firstReplyList.size(); i++) {
					ConsultDetailsResult.FirstReply firstReply = firstReplyList
							.get(i);
					String replyToSolutionId = firstReply.getSolutionId();
					List replies = new ArrayList();
					secondReplies = firstReply.getReplys();
					for (int j = 0; j < 5 && j < secondReplies.size(); j++) {
						replies.add((ConsultDetailsResult.SecondReply) secondReplies
								.get(j));
						if (j == 4 && secondReplies.size() > 5) {
							String solId = (((ConsultDetailsResult.SecondReply) secondReplies
									.get(j)).getSolutionId());
							expandedSolutionIds.add(solId);
						}
					}
					repliesBySolution.put(replyToSolutionId, replies);
				}
			} else {
				// After a sent reply, the field replyToSolutionId names the thread just replied
				// to. The first shown reply found in either marker list has its marker replaced by
				// a collapsed marker on the last shown reply.
				if (isScrollMsgFlag) {
					List replies = new ArrayList();
					replies = repliesBySolution.get(replyToSolutionId);

					if (replies != null && replies.size() > 0) {
						for (int i = 0; i < replies.size(); i++) {
							ConsultDetailsResult.SecondReply secondReplyTemp = (ConsultDetailsResult.SecondReply) replies
									.get(i);
							String repSolId = secondReplyTemp.getSolutionId();
							if (expandedSolutionIds.contains(repSolId)) {
								expandedSolutionIds.remove(repSolId);
								collapsedSolutionIds
										.add(((ConsultDetailsResult.SecondReply) replies
												.get(replies.size() - 1))
												.getSolutionId());
								break;
							} else if (collapsedSolutionIds.contains(repSolId)) {
								collapsedSolutionIds.remove(repSolId);
								collapsedSolutionIds
										.add(((ConsultDetailsResult.SecondReply) replies
												.get(replies.size() - 1))
												.getSolutionId());
								break;
							} else {
								repliesBySolution.put(
										secondReplyTemp.getReplyToSolutionId(),
										replies);
							}

						}
					}

					// count starts at 1 for the content row and adds 1 per first-level reply plus
					// its full reply count. Example: with the target as the first thread with
					// three replies, count goes 1, 2, 5, and replyPosition becomes 5.
					int count = 1;
					for (int i = 0; i < firstReplyList.size(); i++) {
						ConsultDetailsResult.FirstReply firstReply = firstReplyList
								.get(i);
						count = count + 1;
						String replyToSolutionId = firstReply.getSolutionId();
						if (replyToSolutionId != null) {
							if (!replyToSolutionId.equals(this.replyToSolutionId)) {
								count = count + firstReply.getReplys().size();
							} else if (replyToSolutionId
									.equals(this.replyToSolutionId)) {
								count = count + firstReply.getReplys().size();
								replyPosition = count;
							}
						}
						List replies1 = new ArrayList();
						secondReplies = firstReply.getReplys();
						// Threads of five or fewer are shown whole. In longer threads, replies
						// past the fifth are shown only when the fifth is not marked expanded and
						// the last reply is marked collapsed; otherwise the fifth reply's id is
						// added once per extra reply, so the list can hold repeats.
						for (int j = 0; j < secondReplies.size(); j++) {
							ConsultDetailsResult.SecondReply secondReplyTemp = (ConsultDetailsResult.SecondReply) secondReplies
									.get(j);
							String solId = secondReplyTemp.getSolutionId();
							if (secondReplies.size() <= 5) {
								replies1.add(secondReplyTemp);
							} else if (secondReplies.size() > 5) {
								if (j <= 4) {
									replies1.add(secondReplyTemp);
								} else if (j > 4
										&& !expandedSolutionIds
												.contains(((ConsultDetailsResult.SecondReply) secondReplies
														.get(4))
														.getSolutionId())) {
									if (collapsedSolutionIds
											.contains(((ConsultDetailsResult.SecondReply) secondReplies
													.get(secondReplies.size() - 1))
													.getSolutionId())) {
										replies1.add(secondReplyTemp);
									} else {
										expandedSolutionIds
												.add(((ConsultDetailsResult.SecondReply) secondReplies
														.get(4)).getSolutionId());
									}
								}
							}

						}
						repliesBySolution.put(replyToSolutionId, replies1);
					}

				} else {
					// Same trimming rule as above, for pull-down and load-more reloads, without
					// moving markers or computing a scroll position.
					for (int i = 0; i < firstReplyList.size(); i++) {
						ConsultDetailsResult.FirstReply firstReply = firstReplyList
								.get(i);
						String replyToSolutionId = firstReply.getSolutionId();
						secondReplies = firstReply.getReplys();
						List replies1 = new ArrayList();
						for (int j = 0; j < secondReplies.size(); j++) {
							ConsultDetailsResult.SecondReply secondReplyTemp = (ConsultDetailsResult.SecondReply) secondReplies
									.get(j);
							String solId = secondReplyTemp.getSolutionId();
							if (secondReplies.size() <= 5) {
								replies1.add(secondReplyTemp);
							} else if (secondReplies.size() > 5) {
								if (j <= 4) {
									replies1.add(secondReplyTemp);
								} else if (j > 4
										&& !expandedSolutionIds
												.contains(((ConsultDetailsResult.SecondReply) secondReplies
														.get(4))
														.getSolutionId())) {
									if (collapsedSolutionIds
											.contains(((ConsultDetailsResult.SecondReply) secondReplies
													.get(secondReplies.size() - 1))
													.getSolutionId())) {
										replies1.add(secondReplyTemp);
									} else {
										expandedSolutionIds
												.add(((ConsultDetailsResult.SecondReply) secondReplies
														.get(4)).getSolutionId());
									}
								}
							}
						}
						repliesBySolution.put(replyToSolutionId, replies1);

					}
				}

			}
		}

		// Shows the whole thread, swaps its expanded marker for a collapsed marker on its last
		// reply, and expects the thread to have at least one reply, since it reads the last one.
		if (messageOp == MSG_REFRESH_REPLIES) {
			for (int i = 0; i < firstReplyList.size(); i++) {
				ConsultDetailsResult.FirstReply firstReply = firstReplyList
						.get(i);
				String replyToSolutionId = firstReply.getSolutionId();
				if (replyToSolutionId != null
						&& replyToSolutionId.equals(replySolutionId)) {
					secondReplies = firstReply.getReplys();
					repliesBySolution.put(replyToSolutionId, secondReplies);
					expandedSolutionIds.remove(solutionId);
					String solId = ((ConsultDetailsResult.SecondReply) secondReplies
							.get(secondReplies.size() - 1)).getSolutionId();
					collapsedSolutionIds.add(solId);
				}
			}
		}

		// Trims the thread back to five and scrolls to it. Here count adds the rows actually shown
		// for earlier threads. Example: if the first thread shows two replies and the target is
		// second, count goes 2, 4, 5, and replyPosition is 4.
		if (messageOp == MSG_REFRESH_SOLUTION) {
			int count = 1;
			for (int i = 0; i < firstReplyList.size(); i++) {
				ConsultDetailsResult.FirstReply firstReply = firstReplyList
						.get(i);
				count = count + 1;
				String replyToSolutionId = firstReply.getSolutionId();
				if (replyToSolutionId != null
						&& !replyToSolutionId.equals(replySolutionId)) {
					List shown = repliesBySolution.get(replyToSolutionId);
					count = count + (shown == null ? 0 : shown.size());
				} else if (replyToSolutionId != null
						&& replyToSolutionId.equals(replySolutionId)) {
					if (count == 1) {
						replyPosition = count;
					} else if (count > 1) {
						replyPosition = count - 1;
					}

					List replies = new ArrayList();
					secondReplies = firstReply.getReplys();
					for (int j = 0; j < 5 && j < secondReplies.size(); j++) {
						replies.add((ConsultDetailsResult.SecondReply) secondReplies
								.get(j));
						if (j == 4 && secondReplies.size() > 5) {
							String solId = (((ConsultDetailsResult.SecondReply) secondReplies
									.get(j)).getSolutionId());
							expandedSolutionIds.add(solId);
						}
					}
					repliesBySolution.put(replyToSolutionId, replies);
					collapsedSolutionIds.remove(solutionId);
				}
			}
		}
		// Flattens the threads in firstReplyList order; a thread with no entry in
		// repliesBySolution contributes only its first-level row.
		displayItems.clear();
		displayItems.add(contentResult);
		for (int i = 0; i < firstReplyList.size(); i++) {
			ConsultDetailsResult.FirstReply firstReply = firstReplyList
					.get(i);
			String replyToSolutionId = firstReply.getSolutionId();
			displayItems.add(firstReply);
			secondReplies = repliesBySolution.get(replyToSolutionId);
			if (secondReplies != null && secondReplies.size() > 0) {
				for (int j = 0; j < secondReplies.size(); j++) {
					ConsultDetailsResult.SecondReply secondReplyTemp = (ConsultDetailsResult.SecondReply) secondReplies
							.get(j);
					displayItems.add(secondReplyTemp);
				}
			}
		}
		replyAdapter.replies = displayItems;
		replyAdapter.openSolutionIds = expandedSolutionIds;
		replyAdapter.stoppedSolutionIds = collapsedSolutionIds;
		replyAdapter.notifyDataSetChanged();
		// Only after a sent reply: mode "1" scrolls to position 1, just below the content row;
		// mode "2" scrolls to the replied thread's computed position.
		if (isScrollMsgFlag) {
			if (replyMode.equals("1")) {

				listView.smoothScrollToPosition(1);// 滑动到指定位置

			} else if (replyMode.equals("2")) {
				listView.smoothScrollToPosition(replyPosition);
			}
		}
		if (messageOp == MSG_REFRESH_SOLUTION) {
			listView.smoothScrollToPosition(replyPosition);

		}
		// Only the reload after a sent reply returns the composer to top-level reply mode;
		// expand, collapse, pull-down and load-more keep the mode that the hint shows.
		if (isScrollMsgFlag) {
			replyMode = "1";
		}
	}

	@Override
	protected void initViews() {
		rootLayout = (ResizeLayout) findViewById(R.id.consult_detail_root_layout);
		leftButton = (ImageButton) findViewById(R.id.ib_left);
		rightButton = (ImageButton) findViewById(R.id.ib_right);
		// The right button opens ConsultContentDetailActivity for this consultation, as handled in
		// onClick.
		rightButton.setImageResource(R.drawable.consult_details_ib_right);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(
				R.string.consult_details_title));

		loadingView = (LinearLayout) findViewById(R.id.consult_detail_loading);
		loadingView.setVisibility(View.VISIBLE);
		loadingLayout = new LoadingLayout(this);
		loadingLayout.attachTo(loadingView);
		loadingLayout
				.setLoadListener(new ConsultDetailsReloadListener(this));
		pullListView = (XPullListview) findViewById(R.id.lv_consult_details);
		this.listView = pullListView.getRefreshableView();
		listView.setDivider(null);

		// Both pull directions are enabled; ConsultDetailsPullListener handles refresh and
		// load-more.
		pullListView.setPullRefreshEnabled(true);
		pullListView.setPullLoadEnabled(true);

		pullListView.setOnRefreshListener(new ConsultDetailsPullListener(this));
		
		// The adapter gets the activity handler so row taps reach handleMessage as MSG_* messages.
		replyAdapter = new ConsultDetailsAdapter(this, handler);
		listView.setAdapter(replyAdapter);

		uploadPicturesView = (ImageView) findViewById(R.id.iv_consult_upload_pictures);
		sendTextPicView = (ImageView) findViewById(R.id.iv_consult_send_text_pic);
		contentEditText = (EditText) findViewById(R.id.et_consult_text_content);
		picturePreviewOneLayout = (LinearLayout) findViewById(R.id.ll_consult_picture_preview_one);
		picturePreviewOneLayout.setVisibility(View.GONE);
		picturePreviewTwoLayout = (LinearLayout) findViewById(R.id.ll_consult_picture_preview_two);
		picturePreviewTwoLayout.setVisibility(View.GONE);

		uploadPicOneLayout = (ConsultUploadPicLayout) findViewById(R.id.consult_uploadpic_one);
		// Each slot is bound empty with its own index, which matches its position in picturePaths
		// and uploadPicLayouts.
		uploadPicOneLayout.bindEmpty(0, handler);
		uploadPicTwoLayout = (ConsultUploadPicLayout) findViewById(R.id.consult_uploadpic_two);
		uploadPicTwoLayout.bindEmpty(1, handler);
		uploadPicThreeLayout = (ConsultUploadPicLayout) findViewById(R.id.consult_uploadpic_three);
		uploadPicThreeLayout.bindEmpty(2, handler);
		uploadPicFourLayout = (ConsultUploadPicLayout) findViewById(R.id.consult_uploadpic_four);
		uploadPicFourLayout.bindEmpty(3, handler);
		uploadPicFiveLayout = (ConsultUploadPicLayout) findViewById(R.id.consult_uploadpic_five);
		uploadPicFiveLayout.bindEmpty(4, handler);
		uploadPicLayouts = new ConsultUploadPicLayout[] { uploadPicOneLayout,
				uploadPicTwoLayout, uploadPicThreeLayout, uploadPicFourLayout,
				uploadPicFiveLayout };
		// Bottom sheet offering take picture, choose from gallery and cancel.
		layerBottom = (LayerBottom) findViewById(R.id.layer_bottom_img);
		layerBottom.setContent(R.layout.layer_bottom_item_bg);
		takePictureLayout = (LinearLayout) layerBottom
				.findViewById(R.id.ll_layer_take_picture);
		selectPictureLayout = (LinearLayout) layerBottom
				.findViewById(R.id.ll_layer_select);
		cancelPictureLayout = (LinearLayout) layerBottom
				.findViewById(R.id.ll_layer_cancle);
	}

	@Override
	protected void initListeners() {
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		uploadPicturesView.setOnClickListener(this);
		sendTextPicView.setOnClickListener(this);
		takePictureLayout.setOnClickListener(this);
		selectPictureLayout.setOnClickListener(this);
		cancelPictureLayout.setOnClickListener(this);
		rootLayout.setOnResizeListener(new ConsultDetailsResizeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			ActivityUtils.hideSoftInput(this);
			finish();
			break;
		case R.id.ib_right:
			Intent intent = new Intent(this,
					ConsultContentDetailActivity.class);
			intent.putExtra("consultationId", consultationId);
			startActivity(intent);
			break;
		case R.id.iv_consult_upload_pictures:
			// Works only in mode "1". With no pictures it opens the chooser; otherwise it toggles
			// the preview rows that refreshPicturePreview made visible.
			if (isNormalMode) {
				if (!hasPictures) {
					layerBottom.show();
				} else {
					if (showSecondPreview) {
						picturePreviewOneLayout
								.setVisibility(picturePreviewOneLayout
										.getVisibility() == View.VISIBLE ? View.GONE
										: View.VISIBLE);
						picturePreviewTwoLayout
								.setVisibility(picturePreviewTwoLayout
										.getVisibility() == View.VISIBLE ? View.GONE
										: View.VISIBLE);
					} else {
						picturePreviewOneLayout
								.setVisibility(picturePreviewOneLayout
										.getVisibility() == View.VISIBLE ? View.GONE
										: View.VISIBLE);
					}
				}
			}
			break;
		case R.id.iv_consult_send_text_pic:
			sendReply();
			break;
		case R.id.ll_layer_take_picture:
			// The camera output goes to external storage, so the chooser stays open and nothing
			// starts when the SD card is unavailable.
			if (!ActivityUtils.isSdcardAvailable(getApplicationContext())) {
				ToastUtils.showSdcardUnavailable(getApplicationContext());
				return;
			}
			layerBottom.hide();

			// 启动拍照程序
			Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Holds the picture directory for a moment; it becomes the full file path once the
			// timestamp name is appended. The name has one-second resolution, so a file left by a
			// shot in the same second is deleted first.
			tempCameraPath = FileCacheManager
					.getPictureDir(getApplicationContext());
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String tempCameraName = formatter.format(new Date()) + ".jpg";
			File cameraFile = new File(tempCameraPath, tempCameraName);
			try {
				if (cameraFile.exists()) {
					cameraFile.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			tempCameraPath = tempCameraPath + tempCameraName;
			intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraFile));
			// 这里是附加进去的值，质量为0或1.0，降低或升高质量和大小
			intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intentCamera, REQUEST_TAKE_PICTURE);
			break;
		case R.id.ll_layer_select:
			layerBottom.hide();
			// 启动图库程去读取图片
			Intent intentSelect = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intentSelect, REQUEST_SELECT_PICTURE);
			break;
		case R.id.ll_layer_cancle:
			layerBottom.hide();
			break;
		}
	}

	/** 发送回复 */
	private void sendReply() {
		// In mode "2" the target solution and user ids are added and solutionType is 2; in mode
		// "1" only solutionType 1 is sent. Uploaded image URLs are sent in both modes.
		String imageUrls = getImageUrls();
		String content = contentEditText.getText().toString().trim();

		Map<String, String> params = new HashMap<String, String>();
		params.put("consultationId", consultationId);
		params.put("solutionContent", content);
		if ("2".equals(replyMode)) {
			params.put("solutionType", "2");
			params.put("replyToSolutionId", replyToSolutionId);
			params.put("replyToSolutionUserId", replyToUserId);
		} else {
			params.put("solutionType", "1");
		}
		params.put("solutionImgUrls", imageUrls);

		HttpManager
				.doJsonObjectRequest(
						true,
						"https://api.health.example/api/v1/consultation/freeConsultation/reply",
						params, new ConsultDetailsSendCallback(this));

	}

	/**
	 * Joins the uploaded URLs of the filled slots in slot order with commas and drops the trailing
	 * comma. Example: two filled slots with URLs u1 and u2 give "u1,u2"; no pictures give "". A
	 * path with no map entry contributes the text null.
	 */
	private String getImageUrls() {
		String imageUrls = "";
		for (int i = 0; i < picturePaths.length; i++) {
			if (!StringUtils.isEmpty(picturePaths[i])) {
				imageUrls += uploadedUrls.get(picturePaths[i]) + ",";
			}
		}
		return imageUrls.length() > 0 ? imageUrls.substring(0,
				imageUrls.length() - 1) : imageUrls;
	}

	/** 文件上传请求 */
	private void uploadPicture(String mFilePath) {

		// Requires a non-empty path that FileUtils accepts as an image file; otherwise it logs or
		// shows a toast and returns without uploading.
		if (TextUtils.isEmpty(mFilePath)) {
			LogUtils.info("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. mFilePath is empty.");
			return;
		}

		// 判断是否图片文件，不否提示请重新选择图片
		if (!FileUtils.isImageFile(mFilePath)) {
			ToastUtils.showResource(getApplicationContext(),
					R.string.msg_must_image_file);
			return;
		}

		// 将图片拷贝一份同目录待
		int index = mFilePath.lastIndexOf(".");
		if (index <= 0) {
			LogUtils.error("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. index<=0.");
			return;
		}
		showUploadProgress();

		String strFromFile = mFilePath;
		String strToFile = mFilePath.substring(0, index) + "_temp"
				+ mFilePath.substring(index);

		LogUtils.info("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. strFromFile="
				+ strFromFile + ", strToFile=" + strToFile);
		// 拷贝文件失败时关闭对话框
		if (!FileUtils.copyFile(strFromFile, strToFile)) {
			progressDialog.dismiss();
		}

		File tempFile = new File(strToFile);
		if (tempFile == null || !tempFile.exists() || !tempFile.isFile()) {
			LogUtils.error("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. tempFile file error.");
			progressDialog.dismiss();
			return;
		}

		// Multipart POST with the common request headers, a type field and the copied file. The
		// callback gets both the copy and the source path.
		RequestParams params = new RequestParams();
		params.setHeaders(RequestManager.getInstance().getCommonHeaders());
		params.addBodyParameter("type", "freeConsultation");
		params.addBodyParameter("file", new File(strToFile));
		uploadHandler = new HttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"https://api.health.example/api/v1/common/file/upload",
						params,
						new ConsultDetailsUploadCallback(this, strToFile,
								strFromFile));
	}

	/** 显示上传进度 */
	private void showUploadProgress() {
		// The cancel listener is attached again on every show, so each upload's cancellation goes
		// to a listener created for it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(
					R.string.uploading));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
		} else {
			progressDialog.setProgress(0);
		}

		progressDialog
				.setOnCancelListener(new ConsultDetailsCancelListener(this));
		progressDialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_TAKE_PICTURE: // 拍照
			// The camera result counts only if the file at tempCameraPath exists; otherwise a
			// failure toast is shown.
			if (resultCode == RESULT_OK) {
				File file = null;
				try {
					file = new File(tempCameraPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (file != null && file.isFile() && file.exists()) {
					startClipPicture(tempCameraPath);
				} else {
					ToastUtils.showText(getApplicationContext(),
							getResources().getString(
									R.string.msg_take_picture_failed));
				}
			} else {
				ToastUtils.showText(getApplicationContext(), getResources()
						.getString(R.string.msg_take_picture_failed));
			}
			break;
		case REQUEST_SELECT_PICTURE: // 从相册选择
			if (resultCode == RESULT_OK) {
				// The gallery content URI is resolved to a file path; an empty path silently ends
				// the flow.
				Uri uri = data.getData();
				if (uri != null) {
					String path = ActivityUtils.getPathFromUri(
							getApplicationContext(), uri);
					if (!StringUtils.isEmpty(path)) {
						startClipPicture(path);
					}
				}
			}
			break;
		case REQUEST_CLIP_PICTURE:
			if (resultCode == RESULT_OK) {
				// clipPath was set by startClipPicture before the clip activity started, and it
				// survives recreation through the saved state.
				uploadPicture(clipPath);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Walks the slots in order: each filled slot gets its bitmap preview, and at the first empty
	 * slot it lays out the add and empty items and returns. When all five are filled, the loop
	 * ends with no add item. Example: two pictures give previews in slots 0 and 1, the add item in
	 * slot 2, slots 3 and 4 empty, and row two hidden.
	 */
	final void refreshPicturePreview() {
		for (int i = 0; i < picturePaths.length; i++) {
			if (!StringUtils.isEmpty(picturePaths[i])) {
				hasPictures = true;
				if (i <= 1) {
					picturePreviewOneLayout.setVisibility(View.VISIBLE);
					picturePreviewTwoLayout.setVisibility(View.GONE);
					showSecondPreview = false;
				}
				if (i > 1) {
					picturePreviewOneLayout.setVisibility(View.VISIBLE);
					picturePreviewTwoLayout.setVisibility(View.VISIBLE);
					showSecondPreview = true;
				}
				showPicturePreview(i, picturePaths[i]);
				picturePreviewOneLayout.setVisibility(View.VISIBLE);
			} else {
				// An empty slot 0 means no pictures at all, so every slot is reset to empty and
				// the preview row is hidden.
				if (i == 0) {
					int j = i;
					while (j < picturePaths.length) {
						uploadPicLayouts[j].bindEmpty(j, handler);
						j++;
					}
					hasPictures = false;
					picturePreviewOneLayout.setVisibility(View.GONE);
				} else if (i == 4) {
					uploadPicLayouts[i].bindAddItem(i, handler, true);
				} else {
					uploadPicLayouts[i].bindAddItem(i, handler, true);
					int j = i + 1;
					while (j < picturePaths.length) {
						uploadPicLayouts[j].bindEmpty(j, handler);
						j++;
					}
				}
				if (i > 2) {
					picturePreviewTwoLayout.setVisibility(View.VISIBLE);
				} else {
					picturePreviewTwoLayout.setVisibility(View.GONE);
				}
				if (i == 4 && !hasPictures) {
					hasPictures = false;
				}
				return;
			}
		}
	}

	private void showPicturePreview(int i, String picturePath) {
		// The bitmap is decoded through FileUtils.getBitmap before the slot is switched to picture
		// mode.
		Bitmap bitmapPicture = FileUtils.getBitmap(picturePath, 800);
		uploadPicLayouts[i].bindPicItem(i, handler, false);
		ImageView picView = (ImageView) uploadPicLayouts[i]
				.findViewById(R.id.iv_preview_picture);
		picView.setImageBitmap(bitmapPicture);
	}

	private void startClipPicture(String picturePath) {
		// The clipped copy goes into the picture directory under the source file's name. Example:
		// a source ending in /abc.jpg gives the picture directory plus abc.jpg.
		String[] strs = picturePath.split("/");
		String srcPath = strs[strs.length - 1];
		clipPath = FileCacheManager.getPictureDir(getApplicationContext());
		clipPath += srcPath;
		try {
			File clipFile = new File(clipPath);
			clipFile.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(ConsultDetailsActivity.this,
				ClipPictureActivity.class);
		intent.putExtra("image_path", picturePath);
		intent.putExtra("cliped_image_path", clipPath);
		startActivityForResult(intent, REQUEST_CLIP_PICTURE);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Sets the reply target from the bundle (keyReplySolutionId supplies replyToUserId),
		// clears the text, greys the picture button and empties every slot and uploaded URL,
		// because pictures cannot be added in mode "2".
		case MSG_REPLY_TO_FIRST:
			Bundle bundle = msg.getData();
			replyToSolutionId = bundle.getString("keySolutionId");
			replyToUserId = bundle.getString("keyReplySolutionId");
			replyToName = bundle.getString("keyReplySolutionName");
			replyMode = "2";
			contentEditText.setHint(getResources().getString(
					R.string.consult_details_click_reply)
					+ replyToName);
			contentEditText.setText("");
			isNormalMode = false;
			uploadPicturesView
					.setImageResource(R.drawable.iv_consult_upload_pictures_gray);
			int i = 0;
			while (i < picturePaths.length) {
				picturePaths[i] = "";
				i++;
			}
			uploadedUrls.clear();
			refreshPicturePreview();
			break;
		case MSG_REPLY_TO_SECOND:
			bundle = msg.getData();
			replyToSolutionId = bundle.getString("keySolutionId");
			replyToUserId = bundle.getString("keyReplySolutionId");
			replyToName = bundle.getString("keyReplySolutionName");
			replyMode = "2";
			contentEditText.setHint(getResources().getString(
					R.string.consult_details_click_reply)
					+ replyToName);
			contentEditText.setText("");
			isNormalMode = false;
			uploadPicturesView
					.setImageResource(R.drawable.iv_consult_upload_pictures_gray);
			i = 0;
			while (i < picturePaths.length) {
				picturePaths[i] = "";
				i++;
			}
			uploadedUrls.clear();
			refreshPicturePreview();

			break;
		// The bundle's keyReplySolutionId becomes the thread id and keySolutionId the marker to
		// remove. Neither call scrolls after a sent reply, but MSG_REFRESH_SOLUTION still scrolls
		// to the trimmed thread.
		case MSG_LOAD_MORE_REPLIES:
			bundle = msg.getData();
			String keySolutionId = bundle.getString("keyReplySolutionId");
			String solutionIdTemp = bundle.getString("keySolutionId");
			int messageOp = msg.arg1;
			if (messageOp == MSG_REFRESH_REPLIES) {
				refreshReplies(keySolutionId, solutionIdTemp,
						MSG_REFRESH_REPLIES, false, false);
			}
			if (messageOp == MSG_REFRESH_SOLUTION) {
				refreshReplies(keySolutionId, solutionIdTemp,
						MSG_REFRESH_SOLUTION, false, false);
			}
			break;
		case MSG_DELETE_PICTURE:
			int position = msg.arg1;
			boolean isAddItem = (Boolean) msg.obj;
			// Tapping the add item opens the chooser; tapping a picture empties its slot and
			// shifts later slots left. Example: a,b,c,"","" with slot 1 deleted becomes
			// a,c,"","","".
			if (isAddItem) {
				layerBottom.show();
			} else {
				i = 0;
				for (; i < picturePaths.length; i++) {
				}
				picturePaths[position] = "";
				i = 0;
				for (; i < picturePaths.length; i++) {
				}
				for (int j = position; j < picturePaths.length; j++) {
					if (j != picturePaths.length - 1) {
						picturePaths[j] = picturePaths[j + 1];
					} else {
						picturePaths[j] = "";
					}
				}
				i = 0;
				for (; i < picturePaths.length; i++) {
				}
				refreshPicturePreview();
			}

			break;
		// Leaves mode "2": the topic hint, empty text and normal picture button are restored.
		case MSG_CANCEL_REPLY:
			if ("1".equals(replyMode)) {

			} else {
				replyMode = "1";
				contentEditText
						.setHint(getResources().getString(
								R.string.consult_details_click_reply_theme));
				contentEditText.setText("");
				isNormalMode = true;
				uploadPicturesView
						.setImageResource(R.drawable.iv_consult_upload_pictures);
			}
			break;
		}
	}
}
