/*
 * Lists the courses inside a course package and shows the package title, price and a buy button.
 * createView inflates and binds the layout, reads the entity from the "directorySerializable"
 * argument and fills the header. initData then builds the adapter over that same entity, and
 * setListeners makes the fragment the list's item-click listener. Tapping a row opens
 * CourseDetailsActivity for that course's id. The buy button leads to login when Constants.ID is
 * 0, and otherwise to BuyNowActivity.
 */
package sellebex.sellebex.Fragment.Course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import sellebex.sellebex.Activity.BuyNowActivity;
import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.Base.BaseFragment;
import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录
 */

public class CourseKpointFragment extends BaseFragment {
	/**
	 * These are filled by CourseKpointFragment_ViewBinding and set back to null in onDestroyView
	 * through unbinder.
	 */
	@BindView(R.id.lv_kpoint)
	ListView lvKpoint;
	@BindView(R.id.tv_course_title)
	TextView tvCourseTitle;
	@BindView(R.id.tv_course_price)
	TextView tvCoursePrice;
	@BindView(R.id.bt_course_buy)
	Button btCourseBuy;
    /**
     * The same instance is shared with the adapter and handed to BuyNowActivity, so a change made
     * through either reference is seen by both.
     */
    private CoursePlayEntity.EntityBean entity;
	private CurseKpointAdapter adapter;
	Unbinder unbinder;

	@Override
	public void setListeners() {
		// Passing this works because the fragment is an item-click listener; the rows' taps arrive
		// in onItemClick below.
		lvKpoint.setOnItemClickListener(this);
	}

	@Override
	public View createView() {
		View view = View.inflate(context, R.layout.kpoint_fragment, null);
		unbinder = ButterKnife.bind(this, view);
		// The caller must supply the entity under this key; without it, the isok check below
		// throws.
		entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("directorySerializable");
		getArguments().getString("coursedirectoryID");
		boolean getisIsok = entity.getisIsok();
		if (getisIsok==true) {
			btCourseBuy.setVisibility(View.GONE);
		}
		tvCourseTitle.setText(entity.getCourse().getTitle());
		// The header shows the raw double, so a free package reads "0.0" here, unlike the "免费"
		// text in the introduction fragment.
		tvCoursePrice.setText(String.valueOf(entity.getCourse().getCurrentPrice()));


		return view;
	}

	@Override
	public void initData() {
		super.initData();
		// Relies on createView having set entity already; the adapter keeps the reference and
		// reads the list on every getView.
		adapter = new CurseKpointAdapter(context, entity);
		lvKpoint.setAdapter(adapter);
	}

	public class CurseKpointAdapter extends BaseAdapter {
		private Context context;
		private CoursePlayEntity.EntityBean entity;

		public CurseKpointAdapter(Context context, CoursePlayEntity.EntityBean entity) {
			this.context = context;
			this.entity = entity;

		}

		@Override
		public int getCount() {
			// A package with a null course list shows an empty list rather than failing.
			return entity.getCourseListOfPackge() == null? 0: entity.getCourseListOfPackge().size();
		}

		@Override
		public Object getItem(int i) {

			// Returns the position boxed as a Long, so getItem(3) gives 3L rather than the course
			// at index 3.
			return getItemId(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			KpointViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_kponit, null);
				holder = new KpointViewHolder(convertView);
				convertView.setTag(holder);
			}else {
				holder = (KpointViewHolder) convertView.getTag();
			}
			//得到需要显示的图片的url
			String logo = entity.getCourseListOfPackge().get(i).getLogo();
			// The logo value is appended to Constants.MAIN_URL, so it is expected to be a path
			// relative to that base.
			Glide
					.with(context)
					.load(Constants.MAIN_URL+logo
							)
					.into(holder.courseImage);
			holder.courseName.setText(entity.getCourseListOfPackge().get(i).getCourseName());
			holder.playNum.setText(String.valueOf(entity.getCourseListOfPackge().get(i).getCurrentPrice()));
			// The view count is followed by "人浏览"; a count of 120 shows "120人浏览".
			holder.tvKpoinBrowse.setText(String.valueOf(entity.getCourseListOfPackge().get(i).getPageViewcount())+"人浏览");
			// Teacher names come from the package's own teacher list, not from row i, so every row
			// shows the same lecturers.
			int size = entity.getTeacherList().size();
			List<String> teacherNames=new ArrayList<>();
			for (int j = 0; j < size ; j++) {
				String teacherName = entity.getTeacherList().get(j).getName();
				teacherNames.add(teacherName);
			}
			String nameroll = "";
			String name=null;
			// Builds a comma-separated list. For names A and B, nameroll becomes "A,B," and the
			// last pass trims it to "A,B". With no teachers, name stays null, which TextView shows
			// as empty.
			for (int n = 0; n <teacherNames.size() ; n++) {
				nameroll = nameroll + teacherNames.get(n) + ",";
				if (n==(teacherNames.size()-1)) {

					name = nameroll.substring(0, nameroll.length() - 1);
				}
			}
			holder.tvLecturer.setText(name);
			return convertView;
		}

		//在ListView中，getView每次显示一个item都需要调用一次，所以尽量减少getView中的耗时操作。如容器R200像findViewById会遍历视图树加载对应的View，耗时严重，滑动列表的情况下，会明显滑动卡顿。
		//而ViewHolder正是减少findViewById的一种实现方法
		//当一个convertview被创造出来的时候，就将holder绑定在convertview
		//当convertview不为空，就getTag,就是取出其holder
		class KpointViewHolder {
			@BindView(R.id.courseImage)
			ImageView courseImage;
			@BindView(R.id.courseName)
			TextView courseName;
			@BindView(R.id.tv_lecturer)
			TextView tvLecturer;
			@BindView(R.id.playNum)
			TextView playNum;
			@BindView(R.id.tv_kpoin_browse)
			TextView tvKpoinBrowse;

			//作用就是将view于KpointViewHolder绑在一起
			KpointViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
		Intent intent=new Intent();
		intent.setClass(context, CourseDetailsActivity.class);
		Bundle bundle=new Bundle();
		// The row position indexes the course list directly, matching getItemId; the id goes to
		// CourseDetailsActivity as a string under "key_free".
		String courseId = String.valueOf(entity.getCourseListOfPackge().get(position).getCourseId());
		bundle.putString("key_free",courseId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Same flow as the introduction fragment: login when Constants.ID is 0, otherwise
	 * BuyNowActivity with "buy_entity" and "type_pay" set to "COURSE".
	 */
	@OnClick(R.id.bt_course_buy)
	public void onViewClicked() {
		Intent intent = new Intent();
		if (Constants.ID == 0) {
			intent.setClass(context, LoginPageActivity.class);
			context.startActivity(intent);
		} else {
			intent.setClass(context, BuyNowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("buy_entity", entity);
			bundle.putString("type_pay", "COURSE");
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
}
