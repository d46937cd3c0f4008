/*
 * Drives the second page of an institution inspection form, which holds teacher and worker
 * headcounts: total, attended, on leave and absent. Text watchers keep absent equal to total minus
 * attended minus leave, reject counts that cannot fit, and show a button per leave or absent group
 * that builds one card per person with name, mobile and a photo slot. Counts, card views, saved
 * card text and photos all live in the DataViewModel taken from the host activity, so onPause
 * writes into it and onResume rebuilds from it. A photo tap saves, records the target slot and
 * opens the camera, and the result is stored under that card's index. Next validates everything
 * before moving on.
 */
package com.fenvitix.mmc.views.fragments.dpe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.FusedLocationHelper;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnImageProcessListener;
import com.fenvitix.mmc.viewmodels.DataViewModel;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class InstitutionInspectionPart2Fragment extends Fragment {

    /**
     * Request code handed to Util.startCameraActivity; onActivityResult processes a result only
     * when it carries this code together with RESULT_OK.
     */
    private final static int CAMERA_REQUEST = 1;
    static final String TAG = "IIPart2Fragment";
    private Context mContext;
    private DataViewModel dataViewModel;
    private OnFragmentInteractionListener mListener;
    private FusedLocationHelper gps;
    /**
     * True from just before the camera launches until the fragment resumes or the image is
     * received. While it is true, onPause skips saveDataToViewModel and onStop keeps location
     * updates running. Both lifecycle calls also fire when the camera screen covers this one, and
     * requestCameraForCaptureImage has already saved by then.
     */
    private boolean isCameraOpened = false;
    /**
     * File returned by the last Util.startCameraActivity call and handed back to
     * Util.receiveTheCapturedImage; only the most recent capture is remembered.
     */
    private File photoFile;
    /**
     * Set by a photo slot's click listener just before the camera opens, and read by the image
     * callbacks to choose which group's photo arrays or view lists to touch and which card index
     * within them. Only the last tapped slot is remembered.
     */
    private int targetImageGroupType, targetImageGroupIndex;
    /**
     * Keys for the four card groups, used by the switch statements in clearExtraDynamicFields,
     * addExtraDynamicFields and the image callbacks. Each group has its own count field, container
     * layout, generate button and set of view-model lists.
     */
    private final int GROUP_TYPE_TEACHER_LEAVE = 1;
    private final int GROUP_TYPE_TEACHER_ABSENT = 2;
    private final int GROUP_TYPE_WORKER_LEAVE = 3;
    private final int GROUP_TYPE_WORKER_ABSENT = 4;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; callers
     * use newInstance.
     */
    public InstitutionInspectionPart2Fragment() {
    }

    /**
     * Takes no arguments because every piece of state the page needs comes from the shared view
     * model.
     */
    public static InstitutionInspectionPart2Fragment newInstance() {
        return new InstitutionInspectionPart2Fragment();
    }

    /**
     * ButterKnife.bind in onCreateView assigns these views; they are null before it runs.
     */
    @BindView(R.id.tv_total_teacher)
    EditText tv_total_teacher;
    @BindView(R.id.tv_attended_teacher)
    EditText tv_attended_teacher;
    @BindView(R.id.tv_leave_teacher)
    EditText tv_leave_teacher;
    @BindView(R.id.tv_absent_teacher)
    EditText tv_absent_teacher;
    @BindView(R.id.tv_total_workers)
    EditText tv_total_workers;
    @BindView(R.id.tv_attended_workers)
    EditText tv_attended_workers;
    @BindView(R.id.tv_leave_workers)
    EditText tv_leave_workers;
    @BindView(R.id.tv_absent_workers)
    EditText tv_absent_workers;
    /**
     * Container for the generated leave-teacher cards; clearExtraDynamicFields empties it with
     * removeAllViews and addExtraDynamicFields fills it again.
     */
    @BindView(R.id.leave_teacher_info_layout)
    LinearLayout leave_teacher_info_layout;
    /**
     * Each generate button starts hidden. Its group's watcher shows it only for a positive count
     * that fits, and addExtraDynamicFields hides it again once the cards are built.
     */
    @BindView(R.id.btn_gen_leave_teacher)
    Button btnGenLeaveTeacher;
    @BindView(R.id.absent_teacher_info_layout)
    LinearLayout absent_teacher_info_layout;
    @BindView(R.id.btn_gen_absent_teacher)
    Button btnGenAbsentTeacher;
    @BindView(R.id.leave_worker_info_layout)
    LinearLayout leave_worker_info_layout;
    @BindView(R.id.btn_gen_leave_workers)
    Button btnGenLeaveWorkers;
    @BindView(R.id.absent_worker_info_layout)
    LinearLayout absent_worker_info_layout;
    @BindView(R.id.btn_gen_absent_workers)
    Button btnGenAbsentWorkers;

    /**
     * While true, the leave and absent watchers return at once, so text set by code does not clear
     * cards. It is set in onResume around the restore and again when a camera result arrives.
     * onResume clears it after restoring.
     */
    private boolean ignore;
    /**
     * Set in every onCreateView and cleared by the first onResume after it, so cards are rebuilt
     * from the saved counts once per new view. Later resumes, such as returning from the camera,
     * keep the existing card views.
     */
    private boolean isFirstTime;

    /**
     * onAttach has already stored mListener by now, so the view model can be fetched here. The
     * location helper is created once per fragment instance and labelled with this class name
     * through its createdBy field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.d("onCreate");
        // The view model belongs to the activity, so form values outlive this fragment and its
        // views and are shared with the other pages.
        dataViewModel = mListener.getDataViewModel();
        gps = new FusedLocationHelper(getActivity());
        gps.createdBy = "Created by " + this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Timber.d("onCreateView");

        // Every call inflates a fresh view, so the card containers start empty and must be
        // rebuilt; isFirstTime below arranges that.
        View view = inflater.inflate(R.layout.fragment_institution_inspection_part2, container, false);
        ButterKnife.bind(this, view);

        mContext = getContext();

        // These buttons stay hidden until a leave or absent watcher accepts a positive count. The
        // restore in onResume cannot show them because ignore silences those watchers.
        btnGenLeaveTeacher.setVisibility(View.GONE);
        btnGenAbsentTeacher.setVisibility(View.GONE);
        btnGenLeaveWorkers.setVisibility(View.GONE);
        btnGenAbsentWorkers.setVisibility(View.GONE);

        // Attached once per inflated view, before onResume restores the fields; see the ignore
        // flag there.
        initListeners();

        isFirstTime = true;

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");

        // Clears any loading indicator left by the page that opened this one, then sets the page
        // title.
        mListener.hideLoading();
        mListener.setActivityTitle(getString(R.string.title_institute_inspection));
        // Asks for location to be switched on each time the page starts, because a photo tap
        // refuses to open the camera without a location fix.
        gps.requestForTurnOnLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        // Any return to this page ends the camera phase, so the next onPause saves normally.
        isCameraOpened = false;

        // By this point onCreateView has already attached the leave and absent watchers. Without this
        // flag, restoring their text would clear the saved cards and view lists. The total and
        // attended watchers do not check the flag, so they still run during the restore.
        ignore = true;

        // A null value, meaning never saved or saved while empty, becomes an empty field. Setting
        // total and attended fires their watchers, which recompute absent, while the leave and
        // absent text is written without recomputing. On a fresh view with saved 10, 7, 2 and 1:
        // total gives absent "10", attended gives "3", leave is set to "2", and absent ends as the
        // saved "1".
        tv_total_teacher.setText(dataViewModel.formVal_total_teacher == null ? "" : String.valueOf(dataViewModel.formVal_total_teacher));
        tv_attended_teacher.setText(dataViewModel.formVal_attended_teacher == null ? "" : String.valueOf(dataViewModel.formVal_attended_teacher));
        tv_leave_teacher.setText(dataViewModel.formVal_leave_teacher == null ? "" : String.valueOf(dataViewModel.formVal_leave_teacher));
        tv_absent_teacher.setText(dataViewModel.formVal_absent_teacher == null ? "" : String.valueOf(dataViewModel.formVal_absent_teacher));
        tv_total_workers.setText(dataViewModel.formVal_total_workers == null ? "" : String.valueOf(dataViewModel.formVal_total_workers));
        tv_attended_workers.setText(dataViewModel.formVal_attended_workers == null ? "" : String.valueOf(dataViewModel.formVal_attended_workers));
        tv_leave_workers.setText(dataViewModel.formVal_leave_workers == null ? "" : String.valueOf(dataViewModel.formVal_leave_workers));
        tv_absent_workers.setText(dataViewModel.formVal_absent_workers == null ? "" : String.valueOf(dataViewModel.formVal_absent_workers));

        ignore = false;

        Timber.d("isFirstTime: " + isFirstTime);
        // Cards are rebuilt only after the counts above are restored, because
        // addExtraDynamicFields reads each group's count from its field. It also empties the view
        // lists, which still point at the previous view's cards, and drops photos whose index is
        // at or above the count. A restored leave count of 2 yields two cards and view lists of
        // size 2.
        if (isFirstTime) {
            isFirstTime = false;
            addExtraDynamicFields(leave_teacher_info_layout,
                    dataViewModel.formVal_leaveTeacherNames, dataViewModel.formVal_leaveTeacherMobiles,
                    dataViewModel.formVal_leaveTeacherImgViews, dataViewModel.formVal_leaveTeacherNoImgTextViews,
                    GROUP_TYPE_TEACHER_LEAVE);
            addExtraDynamicFields(absent_teacher_info_layout,
                    dataViewModel.formVal_absentTeacherNames, dataViewModel.formVal_absentTeacherMobiles,
                    dataViewModel.formVal_absentTeacherImgViews, dataViewModel.formVal_absentTeacherNoImgTextViews,
                    GROUP_TYPE_TEACHER_ABSENT);
            addExtraDynamicFields(leave_worker_info_layout,
                    dataViewModel.formVal_leaveWorkerNames, dataViewModel.formVal_leaveWorkerMobiles,
                    dataViewModel.formVal_leaveWorkerImgViews, dataViewModel.formVal_leaveWorkerNoImgTextViews,
                    GROUP_TYPE_WORKER_LEAVE);
            addExtraDynamicFields(absent_worker_info_layout,
                    dataViewModel.formVal_absentWorkerNames, dataViewModel.formVal_absentWorkerMobiles,
                    dataViewModel.formVal_absentWorkerImgViews, dataViewModel.formVal_absentWorkerNoImgTextViews,
                    GROUP_TYPE_WORKER_ABSENT);
        }

        // Runs on every resume, not only the first. It copies the saved names and mobiles into the
        // cards and shows any stored bitmaps, so a photo stored by receiveTheCapturedImage before
        // this point appears in its slot.
        loadDynamicFieldDataTeacherLeave();
        loadDynamicFieldDataTeacherAbsent();
        loadDynamicFieldDataWorkerLeave();
        loadDynamicFieldDataWorkerAbsent();
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");

        Timber.d("isCameraOpened: " + isCameraOpened);
        // When the camera caused this pause, requestCameraForCaptureImage has already saved, so
        // the save is skipped.
        if (!isCameraOpened) {
            saveDataToViewModel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop");
        // Location updates stop only when the page is left for something other than the camera.
        // Any exception from the helper is printed and ignored so the stop completes.
        try {
            if (!isCameraOpened) {
                gps.stopLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches eight watchers. The total watchers only recompute absent. The attended watchers
     * also reject a value above total. The leave watchers check the count against total minus
     * attended, reset the group's cards and toggle its generate button. The absent watchers only
     * reset cards and the button.
     */
    private void initListeners() {
        tv_total_teacher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field returns early, so clearing total leaves absent as it was until
                // another field changes.
                if (s.length() == 0) return;
                calculateAbsentTeacher();
            }
        });

        tv_attended_teacher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing this field from inside the watcher re-enters afterTextChanged with
                // empty text; the nested call stops here and the outer call goes on.
                if (s.length() == 0) return;
                int total_teacher = 0, attended_teacher = 0;
                if (tv_total_teacher.getText().length() > 0) {
                    total_teacher = Integer.valueOf(tv_total_teacher.getText().toString());
                }
                if (s.length() > 0) {
                    attended_teacher = Integer.valueOf(s.toString());
                }
                // With total 10, attending 12 is rejected: the field is cleared and a toast shown.
                // Absent is then recomputed with attended treated as 0, giving 10 minus leave.
                if (attended_teacher > total_teacher) {
                    tv_attended_teacher.setText("");
                    Util.showLongToast(getActivity(), "উপস্থিত শিক্ষকের সংখ্যা মোট শিক্ষকের সংখ্যা হতে বেশী হতে পারবে না!");
                }
                calculateAbsentTeacher();
            }
        });

        tv_leave_teacher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without this check, restoring the saved count in onResume would wipe the cards
                // and saved lists that the restore is about to rebuild.
                if (ignore) return;
                if (s.length() == 0) return;
                int total_teacher = 0, attended_teacher = 0, leave_teacher = 0;
                if (tv_total_teacher.getText().length() > 0) {
                    total_teacher = Integer.valueOf(tv_total_teacher.getText().toString());
                }
                if (tv_attended_teacher.getText().length() > 0) {
                    attended_teacher = Integer.valueOf(tv_attended_teacher.getText().toString());
                }
                if (s.length() > 0) {
                    leave_teacher = Integer.valueOf(s.toString());
                }
                // At most total minus attended people can be on leave. With total 10 and attended
                // 7, leave 3 is accepted but 4 clears the field, removes the cards, hides the
                // button and shows a toast; absent is then recomputed as 3.
                if ((total_teacher - attended_teacher) < leave_teacher) {
                    tv_leave_teacher.setText("");
                    clearExtraDynamicFields(GROUP_TYPE_TEACHER_LEAVE);
                    btnGenLeaveTeacher.setVisibility(View.GONE);
                    Util.showLongToast(getActivity(), "অনুমোদিত অনুপস্থিত শিক্ষকের সংখ্যা মোট অনুপস্থিত শিক্ষকের সংখ্যা হতে বেশী হতে পারবে না!");
                } else {
                    // Any accepted value, even an unchanged one, discards the group's cards and
                    // their view-model list entries, so the user must press the generate button
                    // again. Saved photos stay until the next generation trims them.
                    clearExtraDynamicFields(GROUP_TYPE_TEACHER_LEAVE);
                    // A count of 0 needs no cards, so the button stays hidden.
                    if (leave_teacher > 0) {
                        btnGenLeaveTeacher.setVisibility(View.VISIBLE);
                    } else {
                        btnGenLeaveTeacher.setVisibility(View.GONE);
                    }
                    loadDynamicFieldDataTeacherLeave();
                }
                // Runs on both branches. With total 10, attended 7 and leave 2, absent becomes 1,
                // which in turn fires the absent watcher.
                calculateAbsentTeacher();
            }
        });

        // The absent value usually arrives from calculateAbsentTeacher rather than from typing.
        tv_absent_teacher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped during the onResume restore so the saved absent count does not reset its
                // cards.
                if (ignore) return;
                if (s.length() == 0) return;
                int total_teacher = 0, attended_teacher = 0, leave_teacher = 0, absent_teacher = 0;
                if (tv_total_teacher.getText().length() > 0) {
                    total_teacher = Integer.valueOf(tv_total_teacher.getText().toString());
                }
                if (tv_attended_teacher.getText().length() > 0) {
                    attended_teacher = Integer.valueOf(tv_attended_teacher.getText().toString());
                }
                if (tv_leave_teacher.getText().length() > 0) {
                    leave_teacher = Integer.valueOf(tv_leave_teacher.getText().toString());
                }
                if (s.length() > 0) {
                    absent_teacher = Integer.valueOf(s.toString());
                }
                // A value above the remaining total minus attended minus leave hides the button
                // and removes the cards but, unlike the leave watcher, keeps the text and shows no
                // toast. With 10, 7 and 2 the remainder is 1; typing 3 takes this branch, and
                // isValidInputs later rejects the mismatch.
                if ((total_teacher - attended_teacher - leave_teacher) < absent_teacher) {
                    clearExtraDynamicFields(GROUP_TYPE_TEACHER_ABSENT);
                    btnGenAbsentTeacher.setVisibility(View.GONE);
                } else {
                    // When calculateAbsentTeacher writes "0", this branch clears the cards and
                    // hides the button because the count is not positive.
                    clearExtraDynamicFields(GROUP_TYPE_TEACHER_ABSENT);
                    if (absent_teacher > 0) {
                        btnGenAbsentTeacher.setVisibility(View.VISIBLE);
                    } else {
                        btnGenAbsentTeacher.setVisibility(View.GONE);
                    }
                    loadDynamicFieldDataTeacherAbsent();
                }
            }
        });

        // Same role as the teacher total watcher, for the worker group.
        tv_total_workers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) return;
                calculateAbsentWorker();
            }
        });

        // Same checks as the teacher attended watcher. With total workers 4, typing 5 clears the
        // field and shows a toast, then absent workers is recomputed.
        tv_attended_workers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) return;
                int total_workers = 0, attended_workers = 0;
                if (tv_total_workers.getText().length() > 0) {
                    total_workers = Integer.valueOf(tv_total_workers.getText().toString());
                }
                if (s.length() > 0) {
                    attended_workers = Integer.valueOf(s.toString());
                }
                if (attended_workers > total_workers) {
                    tv_attended_workers.setText("");
                    Util.showLongToast(getActivity(), "উপস্থিত কর্মচারীর সংখ্যা মোট কর্মচারীর সংখ্যা হতে বেশী হতে পারবে না!");
                }
                calculateAbsentWorker();
            }
        });

        // Mirrors the teacher leave watcher against the worker fields.
        tv_leave_workers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignore) return;
                if (s.length() == 0) return;
                int total_workers = 0, attended_workers = 0, leave_workers = 0;
                if (tv_total_workers.getText().length() > 0) {
                    total_workers = Integer.valueOf(tv_total_workers.getText().toString());
                }
                if (tv_attended_workers.getText().length() > 0) {
                    attended_workers = Integer.valueOf(tv_attended_workers.getText().toString());
                }
                if (s.length() > 0) {
                    leave_workers = Integer.valueOf(s.toString());
                }
                // With total 6 and attended 5, only one worker can be on leave; typing 2 clears
                // the field, the cards and the button and shows the warning.
                if ((total_workers - attended_workers) < leave_workers) {
                    tv_leave_workers.setText("");
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_LEAVE);
                    btnGenLeaveWorkers.setVisibility(View.GONE);
                    Util.showLongToast(getActivity(), "অনুমোদিত অনুপস্থিত কর্মচারীর সংখ্যা মোট অনুপস্থিত কর্মচারীর সংখ্যা হতে বেশী হতে পারবে না!");
                } else {
                    // Accepted values discard existing worker-leave cards, so the button must be
                    // pressed again to rebuild them at the new count.
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_LEAVE);
                    if (leave_workers > 0) {
                        btnGenLeaveWorkers.setVisibility(View.VISIBLE);
                    } else {
                        btnGenLeaveWorkers.setVisibility(View.GONE);
                    }
                    loadDynamicFieldDataWorkerLeave();
                }
                // Recomputing absent here fires the absent-worker watcher, which then updates that
                // group's cards and button.
                calculateAbsentWorker();
            }
        });

        // Mirrors the teacher absent watcher; it rejects silently by hiding the button and keeps
        // the typed text.
        tv_absent_workers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignore) return;
                if (s.length() == 0) return;
                int total_workers = 0, attended_workers = 0, leave_workers = 0, absent_workers = 0;
                if (tv_total_workers.getText().length() > 0) {
                    total_workers = Integer.valueOf(tv_total_workers.getText().toString());
                }
                if (tv_attended_workers.getText().length() > 0) {
                    attended_workers = Integer.valueOf(tv_attended_workers.getText().toString());
                }
                if (tv_leave_workers.getText().length() > 0) {
                    leave_workers = Integer.valueOf(tv_leave_workers.getText().toString());
                }
                if (s.length() > 0) {
                    absent_workers = Integer.valueOf(s.toString());
                }
                // With total 6, attended 3 and leave 1, up to 2 absent workers are allowed; 3
                // hides the button and leaves no cards.
                if ((total_workers - attended_workers - leave_workers) < absent_workers) {
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_ABSENT);
                    btnGenAbsentWorkers.setVisibility(View.GONE);
                } else {
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_ABSENT);
                    if (absent_workers > 0) {
                        btnGenAbsentWorkers.setVisibility(View.VISIBLE);
                    } else {
                        btnGenAbsentWorkers.setVisibility(View.GONE);
                    }
                    loadDynamicFieldDataWorkerAbsent();
                }
            }
        });
    }

    /**
     * Empty fields count as 0 and a negative result is written as "0". With total lowered to 5
     * while attended is 4 and leave is 3, the result is -2, so absent shows "0".
     */
    private void calculateAbsentTeacher() {
        int total_teacher = 0, attended_teacher = 0, leave_teacher = 0;
        if (tv_total_teacher.getText().length() > 0) {
            total_teacher = Integer.valueOf(tv_total_teacher.getText().toString());
        }
        if (tv_attended_teacher.getText().length() > 0) {
            attended_teacher = Integer.valueOf(tv_attended_teacher.getText().toString());
        }
        if (tv_leave_teacher.getText().length() > 0) {
            leave_teacher = Integer.valueOf(tv_leave_teacher.getText().toString());
        }
        int finalInt = (total_teacher - attended_teacher - leave_teacher);
        // Writing the text fires the absent-teacher watcher unless ignore is set, so this call
        // also resets the absent cards and button.
        tv_absent_teacher.setText(finalInt > 0 ? String.valueOf(finalInt) : "0");
    }

    /**
     * Same computation for workers: total 8, attended 5 and leave 1 give absent 2; a negative
     * result gives "0".
     */
    private void calculateAbsentWorker() {
        int total_workers = 0, attend_workers = 0, leave_workers = 0;
        if (tv_total_workers.getText().length() > 0) {
            total_workers = Integer.valueOf(tv_total_workers.getText().toString());
        }
        if (tv_attended_workers.getText().length() > 0) {
            attend_workers = Integer.valueOf(tv_attended_workers.getText().toString());
        }
        if (tv_leave_workers.getText().length() > 0) {
            leave_workers = Integer.valueOf(tv_leave_workers.getText().toString());
        }
        int finalInt = (total_workers - attend_workers - leave_workers);
        tv_absent_workers.setText(finalInt > 0 ? String.valueOf(finalInt) : "0");
    }

    /**
     * Removes the group's card views from the screen and empties its four view lists in the view
     * model, bringing their sizes back to 0. Saved name and mobile strings and the photo arrays
     * are left alone. An unknown group type changes nothing.
     */
    private void clearExtraDynamicFields(int groupType) {
        switch (groupType) {
            case GROUP_TYPE_TEACHER_LEAVE:
                leave_teacher_info_layout.removeAllViews();
                dataViewModel.formVal_leaveTeacherNames.clear();
                dataViewModel.formVal_leaveTeacherMobiles.clear();
                dataViewModel.formVal_leaveTeacherImgViews.clear();
                dataViewModel.formVal_leaveTeacherNoImgTextViews.clear();
                break;
            case GROUP_TYPE_TEACHER_ABSENT:
                absent_teacher_info_layout.removeAllViews();
                dataViewModel.formVal_absentTeacherNames.clear();
                dataViewModel.formVal_absentTeacherMobiles.clear();
                dataViewModel.formVal_absentTeacherImgViews.clear();
                dataViewModel.formVal_absentTeacherNoImgTextViews.clear();
                break;
            case GROUP_TYPE_WORKER_LEAVE:
                leave_worker_info_layout.removeAllViews();
                dataViewModel.formVal_leaveWorkerNames.clear();
                dataViewModel.formVal_leaveWorkerMobiles.clear();
                dataViewModel.formVal_leaveWorkerImgViews.clear();
                dataViewModel.formVal_leaveWorkerNoImgTextViews.clear();
                break;
            case GROUP_TYPE_WORKER_ABSENT:
                absent_worker_info_layout.removeAllViews();
                dataViewModel.formVal_absentWorkerNames.clear();
                dataViewModel.formVal_absentWorkerMobiles.clear();
                dataViewModel.formVal_absentWorkerImgViews.clear();
                dataViewModel.formVal_absentWorkerNoImgTextViews.clear();
                break;
        }
    }

    /**
     * The four list parameters receive the new views whatever their names; callers pass the lists
     * of the group named by groupType. The card count comes from that group's count field, not
     * from a parameter. For each card index i, one entry is appended to every list, so index i in
     * each list and the photo key i all refer to card i.
     */
    private void addExtraDynamicFields(LinearLayout dynamicViewParentLayout,
                                       List<EditText> leaveTeacherNameList, List<EditText> leaveTeacherMobileList,
                                       List<ImageView> leaveTeacherImgViewList, List<TextView> leaveTeacherNoImgTextViewList,
                                       int groupType) {
        int totalElement = 0;
        switch (groupType) {
            case GROUP_TYPE_TEACHER_LEAVE:
                // An empty count field gives 0 cards, which clears the group and drops every
                // stored photo of that group.
                totalElement = tv_leave_teacher.getText().length() > 0 ? Integer.valueOf(tv_leave_teacher.getText().toString()) : 0;
                btnGenLeaveTeacher.setVisibility(View.GONE);
                // Photos at indices beyond the new count are discarded; with count 2 and photos at
                // keys 0, 1 and 3, key 3 goes.
                dropPhotosFrom(totalElement, dataViewModel.formVal_leaveTeacherPhotoStrs, dataViewModel.formVal_leaveTeacherPhotoBmps);
                break;
            case GROUP_TYPE_TEACHER_ABSENT:
                totalElement = tv_absent_teacher.getText().length() > 0 ? Integer.valueOf(tv_absent_teacher.getText().toString()) : 0;
                btnGenAbsentTeacher.setVisibility(View.GONE);
                dropPhotosFrom(totalElement, dataViewModel.formVal_absentTeacherPhotoStrs, dataViewModel.formVal_absentTeacherPhotoBmps);
                break;
            case GROUP_TYPE_WORKER_LEAVE:
                totalElement = tv_leave_workers.getText().length() > 0 ? Integer.valueOf(tv_leave_workers.getText().toString()) : 0;
                btnGenLeaveWorkers.setVisibility(View.GONE);
                dropPhotosFrom(totalElement, dataViewModel.formVal_leaveWorkerPhotoStrs, dataViewModel.formVal_leaveWorkerPhotoBmps);
                break;
            case GROUP_TYPE_WORKER_ABSENT:
                totalElement = tv_absent_workers.getText().length() > 0 ? Integer.valueOf(tv_absent_workers.getText().toString()) : 0;
                btnGenAbsentWorkers.setVisibility(View.GONE);
                dropPhotosFrom(totalElement, dataViewModel.formVal_absentWorkerPhotoStrs, dataViewModel.formVal_absentWorkerPhotoBmps);
                break;
        }
        // The lists must be emptied first because the loop only appends; otherwise old views would
        // sit at the front and card i would not match list index i.
        clearExtraDynamicFields(groupType);
        for (int i = 0; i < totalElement; i++) {
            // Outer bordered card with an 8dp top margin, 10dp corners and no elevation, stacked
            // vertically inside the group's container.
            MaterialCardView cardViewParent = new MaterialCardView(new ContextThemeWrapper(this.getContext(),
                    R.style.MaterialCard_Bordered_Input), null, 0);
            LinearLayout.LayoutParams cardViewParentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardViewParentParams.topMargin = Util.convertDpToPixel(8, getContext());
            cardViewParent.setLayoutParams(cardViewParentParams);
            cardViewParent.setRadius(Util.convertDpToPixel(10, getContext()));
            cardViewParent.setElevation(0);
            dynamicViewParentLayout.addView(cardViewParent);

            // Vertical column inside the card holding, in order, the counter label, name field,
            // mobile field and photo card.
            LinearLayout linearLayoutParent = new LinearLayout(getContext());
            linearLayoutParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayoutParent.setOrientation(LinearLayout.VERTICAL);
            linearLayoutParent.setPadding(Util.convertDpToPixel(8, getContext())/*left*/,
                    Util.convertDpToPixel(8, getContext())/*top*/,
                    Util.convertDpToPixel(8, getContext())/*right*/,
                    Util.convertDpToPixel(8, getContext())/*bottom*/);
            cardViewParent.addView(linearLayoutParent);

            TextView tvCounter = new TextView(getContext());
            LinearLayout.LayoutParams tvCounterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvCounterParams.gravity = Gravity.CENTER;
            tvCounter.setLayoutParams(tvCounterParams);
            tvCounter.setTypeface(Util.getDefaultTypeface(getContext()));
            tvCounter.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_bg_grey));
            tvCounter.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvCounter.setPadding(Util.convertDpToPixel(16, getContext())/*left*/,
                    Util.convertDpToPixel(4, getContext())/*top*/,
                    Util.convertDpToPixel(16, getContext())/*right*/,
                    Util.convertDpToPixel(4, getContext())/*bottom*/);
            tvCounter.setTextSize(16);
            // Labels count from 1 while list indices start at 0, so the card marked #1 is index 0.
            switch (groupType) {
                case GROUP_TYPE_TEACHER_LEAVE:
                    tvCounter.setText("অনুমোদিত অনুপস্থিত শিক্ষক #" + (i + 1));
                    break;
                case GROUP_TYPE_TEACHER_ABSENT:
                    tvCounter.setText("অননুমোদিত অনুপস্থিত শিক্ষক #" + (i + 1));
                    break;
                case GROUP_TYPE_WORKER_LEAVE:
                    tvCounter.setText("অনুমোদিত অনুপস্থিত কর্মচারী #" + (i + 1));
                    break;
                case GROUP_TYPE_WORKER_ABSENT:
                    tvCounter.setText("অননুমোদিত অনুপস্থিত কর্মচারী #" + (i + 1));
                    break;
            }
            linearLayoutParent.addView(tvCounter);

            // Single-line text field for the person's name; isValidInputs requires every one of
            // these to be filled.
            EditText editTextName = new EditText(getContext());
            LinearLayout.LayoutParams editTextNameParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            editTextNameParams.topMargin = Util.convertDpToPixel(8, getContext());
            editTextName.setLayoutParams(editTextNameParams);
            editTextName.setTypeface(Util.getDefaultTypeface(getContext()));
            editTextName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_shape_grey));
            editTextName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            editTextName.setSingleLine(true);
            editTextName.setMaxLines(1);
            editTextName.setHint("নাম");
            editTextName.setPadding(Util.convertDpToPixel(16, getContext())/*left*/,
                    Util.convertDpToPixel(8, getContext())/*top*/,
                    Util.convertDpToPixel(16, getContext())/*right*/,
                    Util.convertDpToPixel(8, getContext())/*bottom*/);
            linearLayoutParent.addView(editTextName);
            // Appended to the group's name list at the same position as the other views of this
            // card.
            leaveTeacherNameList.add(editTextName);

            EditText editTextMobile = new EditText(getContext());
            LinearLayout.LayoutParams editTextMobileParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            editTextMobileParams.topMargin = Util.convertDpToPixel(8, getContext());
            editTextMobile.setLayoutParams(editTextMobileParams);
            editTextMobile.setTypeface(Util.getDefaultTypeface(getContext()));
            editTextMobile.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_shape_grey));
            // Mobile accepts digits only and at most 11 characters; isValidInputs does not check
            // it.
            editTextMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTextMobile.setHint("মোবাইল নং (ঐচ্ছিক)");
            editTextMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            editTextMobile.setPadding(Util.convertDpToPixel(16, getContext())/*left*/,
                    Util.convertDpToPixel(8, getContext())/*top*/,
                    Util.convertDpToPixel(16, getContext())/*right*/,
                    Util.convertDpToPixel(8, getContext())/*bottom*/);
            linearLayoutParent.addView(editTextMobile);
            leaveTeacherMobileList.add(editTextMobile);

            // Fixed 128dp photo area; the clickable layout inside it starts the capture.
            MaterialCardView cardView = new MaterialCardView(new ContextThemeWrapper(this.getActivity(),
                    R.style.MaterialCard_Bordered_Input));
            LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.convertDpToPixel(128, getContext()));
            cardViewParams.topMargin = Util.convertDpToPixel(8, getContext());
            cardView.setLayoutParams(cardViewParams);
            cardView.setRadius(Util.convertDpToPixel(10, getContext()));
            cardView.setElevation(0);
            cardView.setClickable(true);
            cardView.setFocusable(true);
            linearLayoutParent.addView(cardView);

            LinearLayout imgPreviewLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams imgPreviewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imgPreviewLayoutParams.setMargins(Util.convertDpToPixel(4, getContext()), Util.convertDpToPixel(4, getContext()),
                    Util.convertDpToPixel(4, getContext()), Util.convertDpToPixel(4, getContext()));
            imgPreviewLayout.setLayoutParams(imgPreviewLayoutParams);
            imgPreviewLayout.setGravity(Gravity.CENTER);
            imgPreviewLayout.setOrientation(LinearLayout.VERTICAL);
            cardView.addView(imgPreviewLayout);
            // The lambda needs an effectively final copy of the loop index, and that copy becomes
            // the card index stored in targetImageGroupIndex.
            int finalI = i;
            imgPreviewLayout.setOnClickListener(v -> {

                // Two preconditions are checked in order, the officer environment through Util and
                // then a fused location fix. Either failure shows its own prompt and the camera is
                // not opened.
                if (Util.isOfficerEnvironmentReady(getContext()) == false) {
                    Util.checkOfficersEnvironment(getActivity());
                    return;
                }
                if (gps.isFusedProvidedLocationAvailable() == false) {
                    gps.showNoLocationAlert();
                    return;
                }
                // The target slot must be recorded before the camera starts, because the result
                // handler has no other way to know which card the photo belongs to.
                targetImageGroupIndex = finalI;
                targetImageGroupType = groupType;
                requestCameraForCaptureImage();
            });

            // Placeholder shown until a photo is loaded; it sits in its list at the same index as
            // the card's image view.
            TextView tv_no_image = new TextView(getContext());
            tv_no_image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_no_image.setTypeface(Util.getDefaultTypeface(getContext()));
            switch (groupType) {
                case GROUP_TYPE_TEACHER_LEAVE:
                    tv_no_image.setText("অনুমোদিত দরখাস্তের ছবি তুলতে এখানে চাপুন");
                    break;
                case GROUP_TYPE_TEACHER_ABSENT:
                    tv_no_image.setText("হাজিরা খাতার ছবি তুলতে এখানে চাপুন");
                    break;
                case GROUP_TYPE_WORKER_LEAVE:
                    tv_no_image.setText("অনুমোদিত দরখাস্তের ছবি তুলতে এখানে চাপুন");
                    break;
                case GROUP_TYPE_WORKER_ABSENT:
                    tv_no_image.setText("হাজিরা খাতার ছবি তুলতে এখানে চাপুন");
                    break;
            }
            tv_no_image.setGravity(Gravity.CENTER);
            tv_no_image.setTextSize(21);
            imgPreviewLayout.addView(tv_no_image);
            leaveTeacherNoImgTextViewList.add(tv_no_image);

            // Hidden at first. The load methods make it visible when a bitmap exists for this
            // index, and onFailed hides it again.
            ImageView img_report_photo = new ImageView(getContext());
            img_report_photo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            img_report_photo.setVisibility(View.GONE);
            imgPreviewLayout.addView(img_report_photo);
            leaveTeacherImgViewList.add(img_report_photo);
        }
        // Hides the loading indicator that onViewClicked shows before generating. This also runs
        // on the onResume path, where none was shown.
        mListener.hideLoading();
    }

    /**
     * Photos of cards at or beyond a lowered count belong to no card any more.
     */
    private static void dropPhotosFrom(int count, SparseArray<String> strs, SparseArray<Bitmap> bmps) {
        // SparseArray keeps its keys in ascending order, so this removes entries from the end
        // while the largest string key is at or above count, and stops at the first smaller one.
        // With keys 0, 2 and 5 and count 2, it removes 5, then 2, and stops at 0. The bitmap under
        // each removed key goes with it; only string keys drive the loop.
        while (strs.size() > 0 && strs.keyAt(strs.size() - 1) >= count) {
            bmps.remove(strs.keyAt(strs.size() - 1));
            strs.removeAt(strs.size() - 1);
        }
    }

    private void requestCameraForCaptureImage() {
        // Saving must happen here because onPause skips the save once isCameraOpened is true, and
        // card text typed so far would otherwise not reach the view model.
        saveDataToViewModel();
        // The flag is set before launching so the pause caused by the camera already sees it.
        isCameraOpened = true;
        photoFile = Util.startCameraActivity(this, CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.e("onActivityResult: requestCode: " + requestCode + " | CAMERA_REQUEST: " + CAMERA_REQUEST);
        // Set for every result, including a cancelled capture. This callback arrives before the
        // fragment resumes, so the watchers stay silent until onResume finishes its restore and
        // clears the flag.
        ignore = true;
        // A cancelled capture or a foreign request code leaves the photo arrays and card views
        // untouched.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            receiveTheCapturedImage();
        }
    }

    private void receiveTheCapturedImage() {
        // The flag is raised again here because this method can process the image independently of
        // onActivityResult's own assignment.
        ignore = true;
        isCameraOpened = false;
        // The photo file and the helper's current location go to Util, which reports back through
        // this listener. onSuccess stores the Base64 string and the bitmap under the target card
        // index. Taking a new photo for the same card replaces the old one, so the array size,
        // which isValidInputs counts, does not grow.
        Util.receiveTheCapturedImage(getActivity(), photoFile, gps.getLocation(), new OnImageProcessListener() {
            @Override
            public void onSuccess(Bitmap img, String imgBase64) {
                // Only stores the data; the bitmap reaches the screen when a load method runs, as
                // in onResume.
                switch (targetImageGroupType) {
                    case GROUP_TYPE_TEACHER_LEAVE:
                        dataViewModel.formVal_leaveTeacherPhotoStrs.put(targetImageGroupIndex, imgBase64);
                        dataViewModel.formVal_leaveTeacherPhotoBmps.put(targetImageGroupIndex, img);
                        break;
                    case GROUP_TYPE_TEACHER_ABSENT:
                        dataViewModel.formVal_absentTeacherPhotoStrs.put(targetImageGroupIndex, imgBase64);
                        dataViewModel.formVal_absentTeacherPhotoBmps.put(targetImageGroupIndex, img);
                        break;
                    case GROUP_TYPE_WORKER_LEAVE:
                        dataViewModel.formVal_leaveWorkerPhotoStrs.put(targetImageGroupIndex, imgBase64);
                        dataViewModel.formVal_leaveWorkerPhotoBmps.put(targetImageGroupIndex, img);
                        break;
                    case GROUP_TYPE_WORKER_ABSENT:
                        dataViewModel.formVal_absentWorkerPhotoStrs.put(targetImageGroupIndex, imgBase64);
                        dataViewModel.formVal_absentWorkerPhotoBmps.put(targetImageGroupIndex, img);
                        break;
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                // On failure the target card goes back to its placeholder. This uses the view
                // lists, so the index must still be valid for the group's current cards.
                switch (targetImageGroupType) {
                    case GROUP_TYPE_TEACHER_LEAVE:
                        dataViewModel.formVal_leaveTeacherImgViews.get(targetImageGroupIndex).setVisibility(View.GONE);
                        dataViewModel.formVal_leaveTeacherNoImgTextViews.get(targetImageGroupIndex).setVisibility(View.VISIBLE);
                        break;
                    case GROUP_TYPE_TEACHER_ABSENT:
                        dataViewModel.formVal_absentTeacherImgViews.get(targetImageGroupIndex).setVisibility(View.GONE);
                        dataViewModel.formVal_absentTeacherNoImgTextViews.get(targetImageGroupIndex).setVisibility(View.VISIBLE);
                        break;
                    case GROUP_TYPE_WORKER_LEAVE:
                        dataViewModel.formVal_leaveWorkerImgViews.get(targetImageGroupIndex).setVisibility(View.GONE);
                        dataViewModel.formVal_leaveWorkerNoImgTextViews.get(targetImageGroupIndex).setVisibility(View.VISIBLE);
                        break;
                    case GROUP_TYPE_WORKER_ABSENT:
                        dataViewModel.formVal_absentWorkerImgViews.get(targetImageGroupIndex).setVisibility(View.GONE);
                        dataViewModel.formVal_absentWorkerNoImgTextViews.get(targetImageGroupIndex).setVisibility(View.VISIBLE);
                        break;
                }
                // After resetting the slot, a dialog shows the error text from Util together with
                // a fixed message.
                Util.showInfoMessageDialog(getActivity(), "সমস্যা!", "সমস্যাঃ " + errorMessage + "\n\n" +
                        "ছবি যুক্ত করতে সমস্যা হয়েছে! আপনার ফোন মেমোরিতে যায়গা আছে কিনা পরিক্ষা করে আবার চেষ্টা করুন।", null);
            }
        });
    }

    /**
     * Copies saved card text into the current card views by index, then shows stored bitmaps. The
     * text loops run only when something was saved. Cards with no saved string keep their text,
     * because the try/catch absorbs lookups past the end of the saved list. With 3 cards and 2
     * saved names, cards 0 and 1 are filled and card 2 is left unchanged.
     */
    private void loadDynamicFieldDataTeacherLeave() {
        Timber.e("loadDynamicFieldDataTeacherLeave()");
        if (!dataViewModel.formVal_leaveTeacherNamesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_leaveTeacherNames.size(); i++) {
                if (dataViewModel.formVal_leaveTeacherNamesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_leaveTeacherNames.get(i).setText(dataViewModel.formVal_leaveTeacherNamesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!dataViewModel.formVal_leaveTeacherMobilesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_leaveTeacherMobiles.size(); i++) {
                if (dataViewModel.formVal_leaveTeacherMobilesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_leaveTeacherMobiles.get(i).setText(dataViewModel.formVal_leaveTeacherMobilesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // SparseArray.get returns null for a missing key, so only cards with a stored bitmap
        // switch from placeholder to image. With bitmaps at key 1 and three cards, only card 1
        // shows a photo.
        if (dataViewModel.formVal_leaveTeacherPhotoBmps.size() != 0) {
            for (int i = 0; i < dataViewModel.formVal_leaveTeacherImgViews.size(); i++) {
                if (dataViewModel.formVal_leaveTeacherPhotoBmps.get(i) != null) {
                    try {
                        dataViewModel.formVal_leaveTeacherImgViews.get(i).setImageBitmap(dataViewModel.formVal_leaveTeacherPhotoBmps.get(i));
                        dataViewModel.formVal_leaveTeacherImgViews.get(i).setVisibility(View.VISIBLE);
                        dataViewModel.formVal_leaveTeacherNoImgTextViews.get(i).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same restore as the leave-teacher method, applied to the absent-teacher lists and photos.
     */
    private void loadDynamicFieldDataTeacherAbsent() {
        Timber.e("loadDynamicFieldDataTeacherAbsent()");
        if (!dataViewModel.formVal_absentTeacherNamesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_absentTeacherNames.size(); i++) {
                if (dataViewModel.formVal_absentTeacherNamesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentTeacherNames.get(i).setText(dataViewModel.formVal_absentTeacherNamesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!dataViewModel.formVal_absentTeacherMobilesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_absentTeacherMobiles.size(); i++) {
                if (dataViewModel.formVal_absentTeacherMobilesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentTeacherMobiles.get(i).setText(dataViewModel.formVal_absentTeacherMobilesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (dataViewModel.formVal_absentTeacherPhotoBmps.size() != 0) {
            for (int i = 0; i < dataViewModel.formVal_absentTeacherImgViews.size(); i++) {
                if (dataViewModel.formVal_absentTeacherPhotoBmps.get(i) != null) {
                    try {
                        dataViewModel.formVal_absentTeacherImgViews.get(i).setImageBitmap(dataViewModel.formVal_absentTeacherPhotoBmps.get(i));
                        dataViewModel.formVal_absentTeacherImgViews.get(i).setVisibility(View.VISIBLE);
                        dataViewModel.formVal_absentTeacherNoImgTextViews.get(i).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same restore for the leave-worker group: saved names and mobiles by index, then bitmaps for
     * the keys that have one.
     */
    private void loadDynamicFieldDataWorkerLeave() {
        Timber.e("loadDynamicFieldDataWorkerLeave()");
        if (!dataViewModel.formVal_leaveWorkerNamesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_leaveWorkerNames.size(); i++) {
                if (dataViewModel.formVal_leaveWorkerNamesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_leaveWorkerNames.get(i).setText(dataViewModel.formVal_leaveWorkerNamesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!dataViewModel.formVal_leaveWorkerMobilesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_leaveWorkerMobiles.size(); i++) {
                if (dataViewModel.formVal_leaveWorkerMobilesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_leaveWorkerMobiles.get(i).setText(dataViewModel.formVal_leaveWorkerMobilesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (dataViewModel.formVal_leaveWorkerPhotoBmps.size() != 0) {
            for (int i = 0; i < dataViewModel.formVal_leaveWorkerImgViews.size(); i++) {
                if (dataViewModel.formVal_leaveWorkerPhotoBmps.get(i) != null) {
                    try {
                        dataViewModel.formVal_leaveWorkerImgViews.get(i).setImageBitmap(dataViewModel.formVal_leaveWorkerPhotoBmps.get(i));
                        dataViewModel.formVal_leaveWorkerImgViews.get(i).setVisibility(View.VISIBLE);
                        dataViewModel.formVal_leaveWorkerNoImgTextViews.get(i).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same restore for the absent-worker group; any failing lookup is printed and skipped so the
     * remaining cards still load.
     */
    private void loadDynamicFieldDataWorkerAbsent() {
        Timber.e("loadDynamicFieldDataWorkerAbsent()");
        if (!dataViewModel.formVal_absentWorkerNamesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_absentWorkerNames.size(); i++) {
                if (dataViewModel.formVal_absentWorkerNamesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentWorkerNames.get(i).setText(dataViewModel.formVal_absentWorkerNamesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!dataViewModel.formVal_absentWorkerMobilesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_absentWorkerMobiles.size(); i++) {
                if (dataViewModel.formVal_absentWorkerMobilesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentWorkerMobiles.get(i).setText(dataViewModel.formVal_absentWorkerMobilesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (dataViewModel.formVal_absentWorkerPhotoBmps.size() != 0) {
            for (int i = 0; i < dataViewModel.formVal_absentWorkerImgViews.size(); i++) {
                if (dataViewModel.formVal_absentWorkerPhotoBmps.get(i) != null) {
                    try {
                        dataViewModel.formVal_absentWorkerImgViews.get(i).setImageBitmap(dataViewModel.formVal_absentWorkerPhotoBmps.get(i));
                        dataViewModel.formVal_absentWorkerImgViews.get(i).setVisibility(View.VISIBLE);
                        dataViewModel.formVal_absentWorkerNoImgTextViews.get(i).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * An empty count field is stored as null rather than 0, so onResume restores it empty. The
     * string lists are rebuilt from scratch from the current card views in list order, so saved
     * index i always matches card i. A group whose cards were just cleared therefore saves empty
     * lists and loses earlier names and mobiles.
     */
    private void saveDataToViewModel() {
        dataViewModel.formVal_total_teacher = tv_total_teacher.getText().toString().isEmpty() ? null : Integer.valueOf(tv_total_teacher.getText().toString());
        dataViewModel.formVal_attended_teacher = tv_attended_teacher.getText().toString().isEmpty() ? null : Integer.valueOf(tv_attended_teacher.getText().toString());
        dataViewModel.formVal_leave_teacher = tv_leave_teacher.getText().toString().isEmpty() ? null : Integer.valueOf(tv_leave_teacher.getText().toString());
        dataViewModel.formVal_absent_teacher = tv_absent_teacher.getText().toString().isEmpty() ? null : Integer.valueOf(tv_absent_teacher.getText().toString());
        dataViewModel.formVal_total_workers = tv_total_workers.getText().toString().isEmpty() ? null : Integer.valueOf(tv_total_workers.getText().toString());
        dataViewModel.formVal_attended_workers = tv_attended_workers.getText().toString().isEmpty() ? null : Integer.valueOf(tv_attended_workers.getText().toString());
        dataViewModel.formVal_leave_workers = tv_leave_workers.getText().toString().isEmpty() ? null : Integer.valueOf(tv_leave_workers.getText().toString());
        dataViewModel.formVal_absent_workers = tv_absent_workers.getText().toString().isEmpty() ? null : Integer.valueOf(tv_absent_workers.getText().toString());
        //Leave Teachers
        dataViewModel.formVal_leaveTeacherNamesStrs.clear();
        // Reads the live name fields; this works only while the views from the current layout are
        // in the view-model lists.
        for (EditText etTeacherName : dataViewModel.formVal_leaveTeacherNames) {
            dataViewModel.formVal_leaveTeacherNamesStrs.add(etTeacherName.getText().toString());
        }
        dataViewModel.formVal_leaveTeacherMobilesStrs.clear();
        for (EditText etTeacherName : dataViewModel.formVal_leaveTeacherMobiles) {
            dataViewModel.formVal_leaveTeacherMobilesStrs.add(etTeacherName.getText().toString());
        }
        //Absent Teachers
        dataViewModel.formVal_absentTeacherNamesStrs.clear();
        for (EditText etTeacherName : dataViewModel.formVal_absentTeacherNames) {
            dataViewModel.formVal_absentTeacherNamesStrs.add(etTeacherName.getText().toString());
        }
        dataViewModel.formVal_absentTeacherMobilesStrs.clear();
        for (EditText etTeacherName : dataViewModel.formVal_absentTeacherMobiles) {
            dataViewModel.formVal_absentTeacherMobilesStrs.add(etTeacherName.getText().toString());
        }
        //Leave Workers
        dataViewModel.formVal_leaveWorkerNamesStrs.clear();
        for (EditText etWorkerName : dataViewModel.formVal_leaveWorkerNames) {
            dataViewModel.formVal_leaveWorkerNamesStrs.add(etWorkerName.getText().toString());
        }
        dataViewModel.formVal_leaveWorkerMobilesStrs.clear();
        for (EditText etWorkerName : dataViewModel.formVal_leaveWorkerMobiles) {
            dataViewModel.formVal_leaveWorkerMobilesStrs.add(etWorkerName.getText().toString());
        }
        //Absent Workers
        dataViewModel.formVal_absentWorkerNamesStrs.clear();
        for (EditText etWorkerName : dataViewModel.formVal_absentWorkerNames) {
            dataViewModel.formVal_absentWorkerNamesStrs.add(etWorkerName.getText().toString());
        }
        dataViewModel.formVal_absentWorkerMobilesStrs.clear();
        for (EditText etWorkerName : dataViewModel.formVal_absentWorkerMobiles) {
            dataViewModel.formVal_absentWorkerMobilesStrs.add(etWorkerName.getText().toString());
        }
    }

    /**
     * Next saves, then validates, and moves to the third page only if validation passes. Previous
     * hands control to the listener. Each generate button shows the loading indicator and rebuilds
     * its group's cards from the current count; addExtraDynamicFields hides the indicator when
     * done.
     */
    @OnClick({R.id.btn_next, R.id.btn_previous, R.id.btn_gen_leave_teacher,
            R.id.btn_gen_absent_teacher, R.id.btn_gen_leave_workers, R.id.btn_gen_absent_workers})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Saving before validating keeps the view model current whether or not the checks
                // pass.
                saveDataToViewModel();
                if (isValidInputs()) {
                    // The second argument is passed to the listener exactly as written.
                    mListener.gotoFragment(InstitutionInspectionPart3Fragment.newInstance(), "InstitutionInspectionPart1Fragment");
                }
                break;
            case R.id.btn_previous:
                mListener.goBack();
                break;
            // Pressing generate again rebuilds the cards: old views are dropped, photos beyond the
            // count are trimmed, and saved text reaches the new cards only on the next resume.
            case R.id.btn_gen_leave_teacher:
                mListener.showLoading();
                addExtraDynamicFields(leave_teacher_info_layout,
                        dataViewModel.formVal_leaveTeacherNames, dataViewModel.formVal_leaveTeacherMobiles,
                        dataViewModel.formVal_leaveTeacherImgViews, dataViewModel.formVal_leaveTeacherNoImgTextViews,
                        GROUP_TYPE_TEACHER_LEAVE);
                break;
            case R.id.btn_gen_absent_teacher:
                mListener.showLoading();
                addExtraDynamicFields(absent_teacher_info_layout,
                        dataViewModel.formVal_absentTeacherNames, dataViewModel.formVal_absentTeacherMobiles,
                        dataViewModel.formVal_absentTeacherImgViews, dataViewModel.formVal_absentTeacherNoImgTextViews,
                        GROUP_TYPE_TEACHER_ABSENT);
                break;
            case R.id.btn_gen_leave_workers:
                mListener.showLoading();
                addExtraDynamicFields(leave_worker_info_layout,
                        dataViewModel.formVal_leaveWorkerNames, dataViewModel.formVal_leaveWorkerMobiles,
                        dataViewModel.formVal_leaveWorkerImgViews, dataViewModel.formVal_leaveWorkerNoImgTextViews,
                        GROUP_TYPE_WORKER_LEAVE);
                break;
            case R.id.btn_gen_absent_workers:
                mListener.showLoading();
                addExtraDynamicFields(absent_worker_info_layout,
                        dataViewModel.formVal_absentWorkerNames, dataViewModel.formVal_absentWorkerMobiles,
                        dataViewModel.formVal_absentWorkerImgViews, dataViewModel.formVal_absentWorkerNoImgTextViews,
                        GROUP_TYPE_WORKER_ABSENT);
                break;
        }
    }

    /**
     * Checks teachers and then workers in a fixed order, and the first failure shows its toast and
     * returns false. For each group, total minus attended must equal leave plus absent. Each
     * non-zero leave or absent count must match the number of cards, every card name must be
     * filled, and the count must match the number of stored photos. The last check requires all
     * eight count fields to be non-empty.
     */
    private boolean isValidInputs() {
        int total_teacher = 0, attended_teacher = 0, leave_teacher = 0, absent_teacher = 0;
        if (tv_total_teacher.getText().length() > 0) {
            total_teacher = Integer.valueOf(tv_total_teacher.getText().toString());
        }
        if (tv_attended_teacher.getText().length() > 0) {
            attended_teacher = Integer.valueOf(tv_attended_teacher.getText().toString());
        }
        if (tv_leave_teacher.getText().length() > 0) {
            leave_teacher = Integer.valueOf(tv_leave_teacher.getText().toString());
        }
        if (tv_absent_teacher.getText().length() > 0) {
            absent_teacher = Integer.valueOf(tv_absent_teacher.getText().toString());
        }

        // Empty fields parse as 0 here, so a blank form gives 0 - 0 == 0 + 0 and passes, to be
        // caught by the empty-field check at the end. With total 10, attended 7, leave 2 and
        // absent 1, both sides are 3.
        if ((total_teacher - attended_teacher) != (leave_teacher + absent_teacher)) {
            Util.showLongToast(getActivity(), "উপস্থিত-অনুপস্থিত শিক্ষকের সংখ্যা মেলেনি!");
            return false;
        }

        // A leave count of 2 requires exactly 2 generated cards; a count changed after generating
        // without pressing the button again fails here.
        if (leave_teacher != 0) {
            if (leave_teacher != dataViewModel.formVal_leaveTeacherNames.size()) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }
        if (absent_teacher != 0) {
            if (absent_teacher != dataViewModel.formVal_absentTeacherNames.size()) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }
        // Only names are required; the mobile fields may stay empty.
        for (EditText etTeacherName : dataViewModel.formVal_leaveTeacherNames) {
            if (etTeacherName.getText().length() == 0) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }
        for (EditText etTeacherName : dataViewModel.formVal_absentTeacherNames) {
            if (etTeacherName.getText().length() == 0) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }
        // Counts entries in the Base64 photo array. With leave 2, photos must exist under two
        // keys, normally 0 and 1, since generation trims keys at or above the count.
        if (leave_teacher != 0) {
            if (leave_teacher != dataViewModel.formVal_leaveTeacherPhotoStrs.size()) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে অনুমোদিত অনুপস্থিত শিক্ষকদের সম্পর্কে যথাযথ ছবি দিন!");
                return false;
            }
        }
        if (absent_teacher != 0) {
            if (absent_teacher != dataViewModel.formVal_absentTeacherPhotoStrs.size()) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে অননুমোদিত অনুপস্থিত শিক্ষকদের সম্পর্কে যথাযথ ছবি দিন!");
                return false;
            }
        }

        // The worker checks below repeat the teacher checks, in the same order, against the worker
        // fields and lists.
        int total_workers = 0, attend_workers = 0, leave_workers = 0, absent_workers = 0;
        if (tv_total_workers.getText().length() > 0) {
            total_workers = Integer.valueOf(tv_total_workers.getText().toString());
        }
        if (tv_attended_workers.getText().length() > 0) {
            attend_workers = Integer.valueOf(tv_attended_workers.getText().toString());
        }
        if (tv_leave_workers.getText().length() > 0) {
            leave_workers = Integer.valueOf(tv_leave_workers.getText().toString());
        }
        if (tv_absent_workers.getText().length() > 0) {
            absent_workers = Integer.valueOf(tv_absent_workers.getText().toString());
        }

        // With total 6, attended 3, leave 1 and absent 2, both sides are 3 and the check passes.
        if ((total_workers - attend_workers) != (leave_workers + absent_workers)) {
            Util.showLongToast(getActivity(), "উপস্থিত-অনুপস্থিত কর্মচারীর সংখ্যা মেলেনি!");
            return false;
        }

        // Each non-zero worker count must match its number of generated cards, as for teachers.
        if (leave_workers != 0) {
            if (leave_workers != dataViewModel.formVal_leaveWorkerNames.size()) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }
        if (absent_workers != 0) {
            if (absent_workers != dataViewModel.formVal_absentWorkerNames.size()) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }
        for (EditText etWorkerName : dataViewModel.formVal_leaveWorkerNames) {
            if (etWorkerName.getText().length() == 0) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }
        for (EditText etWorkerName : dataViewModel.formVal_absentWorkerNames) {
            if (etWorkerName.getText().length() == 0) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }
        // Photo counts must match the non-zero worker counts, as for teachers; a missing capture
        // on any card fails here.
        if (leave_workers != 0) {
            if (leave_workers != dataViewModel.formVal_leaveWorkerPhotoStrs.size()) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে অনুমোদিত অনুপস্থিত কর্মচারীদের সম্পর্কে যথাযথ ছবি দিন!");
                return false;
            }
        }
        if (absent_workers != 0) {
            if (absent_workers != dataViewModel.formVal_absentWorkerPhotoStrs.size()) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে অননুমোদিত অনুপস্থিত কর্মচারীদের সম্পর্কে যথাযথ ছবি দিন!");
                return false;
            }
        }

        // This runs last, so until here blank fields simply act as 0 in the sums and card checks
        // above.
        if (tv_total_teacher.getText().toString().isEmpty() ||
                tv_attended_teacher.getText().toString().isEmpty() ||
                tv_leave_teacher.getText().toString().isEmpty() ||
                tv_absent_teacher.getText().toString().isEmpty() ||
                tv_total_workers.getText().toString().isEmpty() ||
                tv_attended_workers.getText().toString().isEmpty() ||
                tv_leave_workers.getText().toString().isEmpty() ||
                tv_absent_workers.getText().toString().isEmpty()) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }
        return true;
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; any other host throws at
     * attach time. The listener supplies the view model, loading control, title and navigation
     * used throughout.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach leaves the fragment holding no pointer to its former
        // host activity.
        mListener = null;
    }

}
