/*
 * Lists the rows of the tab_download_complete table, lets the user check rows and delete their
 * database rows and download folders, and opens a tapped row in the local player. Four lists
 * (fileNames, fileSizes, fileTimes, taskKeys) hold one entry per table row at matching indexes;
 * createView fills them, and a "download_completed" EventBus message refills them. Edit mode
 * arrives as an "editAll" event and is stored in the "download_ck" preference, and select-all is
 * stored in "isAllBoolean"; getView reads both on every bind. The adapter reports selection
 * changes through four listeners that createView installs before the list binds any row.
 */
package sellebex.sellebex.Fragment.Download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sellebex.sellebex.Base.BaseFragment;
import sellebex.sellebex.DatabaseManager;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.DownloadActivity;
import sellebex.sellebex.baijiayun.BaiJiaYunLocalPlayActivity;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.Utils.event.EventMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompletedFragment extends BaseFragment {
    /**
     * Requested together, with request code 1, when write access is missing.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Row names; the adapter's row count and the delete matching both use this list.
     */
    protected List<String> fileNames = new ArrayList<>();
    protected List<String> fileSizes = new ArrayList<>();
    protected List<String> fileTimes = new ArrayList<>();
    /**
     * Names of checked rows; getView and the checkbox clicks change it in place.
     */
    protected List<String> selectedNames = new ArrayList<>();
    /**
     * Task keys in table order; each key is also the folder name of a download under
     * .aindexudownloade.
     */
    protected List<String> taskKeys = new ArrayList<>();
    /**
     * Refilled from the table on each row tap to look up the tapped position's key.
     */
    protected List<String> selectedTaskKeys = new ArrayList<>();
    /**
     * Keys of checked rows. The keys listener assigns it the list it receives, which is this same
     * list, so the object stays the same.
     */
    protected List<String> selectedKeys = new ArrayList<>();
    /**
     * Holds an empty list until the names listener first runs; after that it is the selectedNames
     * object itself.
     */
    protected List<String> pendingDeleteNames = new ArrayList<>();

    @BindView(R.id.download_listview)
    ListView downloadListview;
    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private CompletedAdpater adapter;
    /**
     * Mirrors "isAllBoolean" for the select-all button toggle.
     */
    private boolean allSelected = false;

    public static void requestStoragePermission(Activity activity) {
        try {
            // Only write permission is checked; both permissions are then requested together.
            int pms = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (pms != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A Handler built without a Looper binds to the creating thread, here the main thread. Codes:
     * 3 redraws the list, 1 enters edit mode with nothing selected, 2 leaves it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    llBottom.setVisibility(View.VISIBLE);
                    tvStart.setText("全选");
                    tvPause.setText("(0)删除");
                    selectedNames.clear();
                    selectedKeys.clear();
                    // getView reads this flag on every bind, so the redraw below shows the
                    // checkboxes.
                    PrefUtils.putBoolean(context, "download_ck", true);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    llBottom.setVisibility(View.GONE);
                    PrefUtils.putBoolean(context, "download_ck", false);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Deletes a file, or a folder with everything in it, depth first.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File file1 : files) {
                    deleteFile(file1);
                }
            }
            // A folder can only be removed once its children are gone, so this runs after the
            // loop.
            file.delete();
        }
    }

    /**
     * The names passed in are task keys, so each pass removes path/key; the success toast shows
     * whenever the folder exists.
     */
    private void deleteTaskFiles(String path, List<String> name) {
        Log.e("TAG", path);
        File directory = new File(path);
        if (directory.exists()) {
            for (int i = 0; i < name.size(); i++) {
                deleteFile(new File(path + "/" + name.get(i)));
            }
            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Runs on the main thread, where the adapter reads the lists it refills; views are changed
     * through handler messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void CompletedEvenBus(EventMessage messageEvent) {
        // The lists are cleared before reloading, so a repeated event does not duplicate rows.
        if (TextUtils.equals(messageEvent.tag, "download_completed")) {
            fileNames.clear();
            fileSizes.clear();
            fileTimes.clear();
            taskKeys.clear();
            Cursor sessionCursor = DatabaseManager.getInstance().getDatabase().rawQuery("select * from tab_download_complete", null);
            if (sessionCursor.getCount() > 0) {
                while (sessionCursor.moveToNext()) {
                    fileNames.add(sessionCursor.getString(sessionCursor.getColumnIndex("name")));
                    fileSizes.add(sessionCursor.getString(sessionCursor.getColumnIndex("size")));
                    fileTimes.add(sessionCursor.getString(sessionCursor.getColumnIndex("time")));
                    taskKeys.add(sessionCursor.getString(sessionCursor.getColumnIndex("taskkey")));
                }
            }
            sessionCursor.close();
            // Message 3 redraws the list with the reloaded data.
            handler.sendEmptyMessage(3);
        }
        if (TextUtils.equals(messageEvent.tag, "editAll")) {
            // Any value other than "true", including null, leaves edit mode.
            if (TextUtils.equals(messageEvent.value, "true")) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }

    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.downloading_fragment, null);
        // The bound views must exist before llBottom is used below; unbinder releases them.
        unbinder = ButterKnife.bind(this, view);
        // Unregistered in onDestroyView.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        llBottom.setVisibility(View.GONE);
        // Throws ClassCastException if the host activity is not a DownloadActivity.
        requestStoragePermission((DownloadActivity) getActivity());
        // Same initial load as the "download_completed" handler, without clearing first.
        Cursor sessionCursor = DatabaseManager.getInstance().getDatabase().rawQuery("select * from " + "tab_download_complete", null);
        if (sessionCursor.getCount() > 0) {
            while (sessionCursor.moveToNext()) {
                fileNames.add(sessionCursor.getString(sessionCursor.getColumnIndex("name")));
                fileSizes.add(sessionCursor.getString(sessionCursor.getColumnIndex("size")));
                fileTimes.add(sessionCursor.getString(sessionCursor.getColumnIndex("time")));
                taskKeys.add(sessionCursor.getString(sessionCursor.getColumnIndex("taskkey")));
            }
        }

        adapter = new CompletedAdpater(context);
        downloadListview.setAdapter(adapter);
        // Select-all starts off each time the view is created.
        PrefUtils.putBoolean(context, "isAllBoolean", false);
        // Updates the delete button's count, for example 3 gives "(3)删除".
        setSelectedCountListener(new SelectedCountListener() {
            @Override
            public void onSelectedCountChanged(int count) {
                tvPause.setText("(" + count + ")删除");
            }
        });

        // Keeps allSelected, the button text and the preference in step; it does not redraw the
        // list.
        setSelectAllListener(new SelectAllListener() {
            @Override
            public void onSelectAllChanged(boolean isAll) {
                if (isAll == true) {
                    allSelected = true;
                    tvStart.setText("取消全选");
                    PrefUtils.putBoolean(context, "isAllBoolean", true);
                } else {
                    allSelected = false;
                    tvStart.setText("全选");
                    PrefUtils.putBoolean(context, "isAllBoolean", false);
                }
            }
        });

        // The adapter passes selectedNames itself, so pendingDeleteNames and selectedNames become
        // one list.
        setSelectedNamesListener(new SelectedNamesListener() {
            @Override
            public void onSelectedNamesChanged(List<String> stringList) {
                pendingDeleteNames = stringList;
            }
        });

        setTaskKeysListener(new TaskKeysListener() {
            @Override
            public void onTaskKeysChanged(List<String> stringList) {
                selectedKeys = stringList;
            }
        });

        sessionCursor.close();
        return view;
    }

    /**
     * Called after each checkbox click with the checked keys.
     */
    TaskKeysListener taskKeysListener;

    public void setTaskKeysListener(TaskKeysListener taskKeysListener) {
        this.taskKeysListener = taskKeysListener;
    }

    public interface TaskKeysListener {
        void onTaskKeysChanged(List<String> stringList);
    }

    /**
     * Receives the checked-row count on binds and clicks.
     */
    SelectedCountListener selectedCountListener;

    public void setSelectedCountListener(SelectedCountListener selectedCountListener) {
        this.selectedCountListener = selectedCountListener;
    }

    public interface SelectedCountListener {
        void onSelectedCountChanged(int count);
    }

    /**
     * Told whether the checked count equals the row count after a click.
     */
    SelectAllListener selectAllListener;

    public void setSelectAllListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    public interface SelectAllListener {
        void onSelectAllChanged(boolean isAll);
    }

    /**
     * Receives the checked names list object.
     */
    SelectedNamesListener selectedNamesListener;

    public void setSelectedNamesListener(SelectedNamesListener selectedNamesListener) {
        this.selectedNamesListener = selectedNamesListener;
    }

    public interface SelectedNamesListener {
        void onSelectedNamesChanged(List<String> stringList);
    }

    /**
     * Draws rows from the fragment's parallel lists and keeps the selection lists up to date while
     * binding and on checkbox clicks.
     */
    public class CompletedAdpater extends BaseAdapter {
        private Context context;
        /**
         * The count of checked rows: on each bind it is either the full row count or
         * selectedNames.size(), and each click moves it by one.
         */
        private int selectedCount;

        public CompletedAdpater(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return fileNames == null ? 0 : fileNames.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, boxed as a Long.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses a recycled row view, which keeps its holder in the tag.
            if (view == null) {
                view = View.inflate(context, R.layout.item_dl_complete, null);
                view.setTag(new CompletedHolder(view));
            }
            final CompletedHolder holder = (CompletedHolder) view.getTag();
            holder.tvDlComplete.setText(fileNames.get(position));
            holder.tvSizeComplete.setText(fileSizes.get(position));
            holder.tvTimeComplete.setText(fileTimes.get(position));
            boolean showCheckBoxes = PrefUtils.getBoolean(context, "download_ck");
            if (showCheckBoxes == true) {
                holder.idCbSelectAll.setVisibility(View.VISIBLE);
                // With select-all on, the first bound row missing from the selection puts every row
                // in it, shown or not; rows already present by name are skipped, and the count is
                // the full list size.
                boolean isAll = PrefUtils.getBoolean(context, "isAllBoolean");
                if (isAll == true) {
                    holder.idCbSelectAll.setChecked(true);
                    if (selectedNames.size() > 0) {
                        // select every row if this one is not selected yet
                        int flag = 1;
                        for (int i = 0; i < selectedNames.size(); i++) {
                            if (selectedNames.get(i).equals(fileNames.get(position))) {
                                flag = 0;
                                break;
                            }
                        }
                        // Example: rows [a,b,c] and selection [a]; binding row b sets flag to 1,
                        // so the selection becomes [a,b,c] and the count becomes 3.
                        if (flag == 1) {
                            selectedNames.clear();
                            selectedNames.addAll(fileNames);
                            selectedKeys.clear();
                            selectedKeys.addAll(taskKeys);
                            selectedCount = fileNames.size();
                            selectedCountListener.onSelectedCountChanged(selectedCount);
                        }
                    } else {
                        selectedNames.addAll(fileNames);
                        selectedKeys.addAll(taskKeys);
                        selectedCount = fileNames.size();
                        selectedCountListener.onSelectedCountChanged(selectedCount);
                    }
                    // The keys listener is not called here, but selectedKeys was changed in place,
                    // so it is still up to date.
                    selectedNamesListener.onSelectedNamesChanged(selectedNames);

                } else {
                    // With select-all off, a bound row shows whether its key is selected; the
                    // selection is emptied where select-all is turned off, on entering edit mode
                    // and after a delete.
                    selectedCount = selectedNames.size();
                    selectedCountListener.onSelectedCountChanged(selectedCount);
                    // Checks by key, so the checkbox of a recycled view matches this row.
                    holder.idCbSelectAll.setChecked(selectedKeys.contains(taskKeys.get(position)));
                }
                Log.e("TAG", "removeremoveremoveremove=" + selectedNames);
                // The listener is set again on each bind because a recycled view may now show a
                // different position.
                holder.idCbSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A CheckBox has already toggled by the time its click listener runs, so
                        // isChecked is the new state.
                        if (holder.idCbSelectAll.isChecked()) {
                            selectedCount++;
                            selectedNames.add(fileNames.get(position));
                            selectedKeys.add(taskKeys.get(position));
                        } else {
                            selectedCount--;
                            // remove(Object) drops only the first equal entry.
                            selectedNames.remove(fileNames.get(position));
                            selectedKeys.remove(taskKeys.get(position));

                        }
                        selectedCountListener.onSelectedCountChanged(selectedCount);
                        selectedNamesListener.onSelectedNamesChanged(selectedNames);
                        taskKeysListener.onTaskKeysChanged(selectedKeys);
                        // Example: with 3 rows, a click taking the count from 2 to 3 turns
                        // select-all on, so rows bound afterwards take the select-all branch.
                        if (fileNames.size() != selectedCount) {
                            selectAllListener.onSelectAllChanged(false);
                        } else {
                            selectAllListener.onSelectAllChanged(true);
                        }
                    }
                });

            } else {
                // Outside edit mode, rows show no checkbox.
                holder.idCbSelectAll.setVisibility(View.GONE);
            }

            return view;
        }

        class CompletedHolder {
            @BindView(R.id.tv_dl_complete)
            TextView tvDlComplete;
            @BindView(R.id.tv_time_complete)
            TextView tvTimeComplete;
            @BindView(R.id.tv_size_complete)
            TextView tvSizeComplete;
            @BindView(R.id.id_cb_select_all)
            CheckBox idCbSelectAll;

            CompletedHolder(View view) {
                // Fills the four fields by view id through ButterKnife.
                ButterKnife.bind(this, view);
            }

        }
    }

    @Override
    public void setListeners() {
        downloadListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedTaskKeys.clear();
                Cursor sessionCursor = DatabaseManager.getInstance().getDatabase().rawQuery("select * from tab_download_complete", null);
                if (sessionCursor.getCount() > 0) {
                    while (sessionCursor.moveToNext()) {
                        selectedTaskKeys.add(sessionCursor.getString(sessionCursor.getColumnIndex("taskkey")));
                    }
                }
                // Example: key k1 gives <external storage>/.aindexudownloade/k1.
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".aindexudownloade" + File.separator + selectedTaskKeys.get(i);
                File dlFile = new File(rootPath);
                if (dlFile.exists()) {
                    Intent intent = new Intent();
                    intent.setClass(context, BaiJiaYunLocalPlayActivity.class);
                    intent.putExtra("baijiayun_url", rootPath);
                    intent.putExtra("baijiayun_title", fileNames.get(i));
                    intent.putExtra("Taskkey", selectedTaskKeys.get(i));
                    context.startActivity(intent);
                } else {
                    // The toast shows the full path followed by the not-found text.
                    ToastUtils.showToast(context, rootPath + "文件不存在");
                }
                sessionCursor.close();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null.
        unbinder.unbind();
        // Unregistering stops events whose handling would touch the released views.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_start, R.id.tv_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                // Turning select-all on only sets the preference; getView fills the selection
                // while it binds rows.
                if (allSelected == false) {
                    allSelected = true;
                    tvStart.setText("取消全选");
                    PrefUtils.putBoolean(context, "isAllBoolean", true);
                } else {
                    allSelected = false;
                    tvStart.setText("全选");
                    PrefUtils.putBoolean(context, "isAllBoolean", false);
                    // Turning select-all off empties the selection, so rows redraw unchecked.
                    selectedNames.clear();
                    selectedKeys.clear();
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_pause:
                Log.e("TAG", "stirngList==" + pendingDeleteNames);
                if (pendingDeleteNames.size() > 0) {
                    for (int i = 0; i < pendingDeleteNames.size(); i++) {
                        // Removes every table row with this name.
                        DatabaseManager.getInstance().getDatabase().delete("tab_download_complete", "name=?", new String[]{pendingDeleteNames.get(i)});
                        // The parallel lists drop those rows together, at the same positions.
                        int row;
                        // Looping on indexOf drops every entry with the name; the same index is
                        // removed from all four lists so they stay aligned.
                        while ((row = fileNames.indexOf(pendingDeleteNames.get(i))) >= 0) {
                            fileNames.remove(row);
                            fileSizes.remove(row);
                            fileTimes.remove(row);
                            taskKeys.remove(row);
                        }
                        adapter.notifyDataSetInvalidated();
                        Log.e("TAG", "listTaskkeyArray=" + selectedKeys);
                        // Runs once per deleted name over the whole key list. Later passes find
                        // the folders already gone, because deleteFile skips missing files, but
                        // each pass still shows a toast.
                        deleteTaskFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.aindexudownloade/", selectedKeys);
                        tvStart.setText("全选");
                        tvPause.setText("(0)删除");
                    }
                    // Because pendingDeleteNames is this same list once the names listener has
                    // run, clearing it empties both.
                    selectedNames.clear();
                    selectedKeys.clear();
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Posts a "hide" event with "one" when this page becomes visible and "two" when it is
            // hidden; this fragment's own subscriber ignores the "hide" tag.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("hide", "one"));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("hide", "two"));
        }


    }


}
