/*
 * Collects attendance counts for students, teachers and workers on one step of an inspection form.
 * It keeps each derived absent count in step with its total, attended and leave counts, and builds
 * one card per teacher or worker on leave or absent, each with name, mobile and photo inputs. Form
 * values, saved strings, captured photos and the live card views are all held in the host's
 * DataViewModel. saveDataToViewModel writes them on pause, and onResume reads them back. Tapping a
 * card's photo area saves the form, opens the camera and files the result under the tapped group
 * and index. The next button saves, runs isValidInputs and moves on to
 * InstitutionInspectionPart3DsheFragment.
 */
package com.fenvitix.mmc.views.fragments.dshe;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Must be attached to a context that implements OnFragmentInteractionListener; onAttach throws
 * otherwise, and onCreate reaches the view model only through that listener.
 */
public class InstitutionInspectionPart2DsheFragment extends Fragment {
    /**
     * Host callbacks for the loading indicator, title, navigation and the shared view model; set
     * in onAttach and cleared in onDetach, so it may only be used between those two calls.
     */
    private OnFragmentInteractionListener mListener;
    private Context mContext;
    /**
     * Shared form state: numeric values, saved name and mobile strings, photos keyed by card
     * index, and the EditText, ImageView and TextView lists of the generated cards, all indexed by
     * card number.
     */
    private DataViewModel dataViewModel;
    /**
     * Location helper asked to turn on location in onStart and stopped in onStop unless the camera
     * is open; its location is passed to the image processor after a capture.
     */
    private FusedLocationHelper gps;

    //    UI Elements
    @BindView(R.id.tv_total_students)
    EditText tv_total_students;
    @BindView(R.id.tv_attended_students)
    EditText tv_attended_students;
    @BindView(R.id.tv_absent_students)
    EditText tv_absent_students;
    @BindView(R.id.tv_total_teacher)
    EditText tv_total_teacher;
    @BindView(R.id.tv_attended_teacher)
    EditText tv_attended_teacher;
    /**
     * Containers for the generated cards; clearExtraDynamicFields empties them and
     * addExtraDynamicFields refills them.
     */
    @BindView(R.id.leave_teacher_info_layout)
    LinearLayout leave_teacher_info_layout;
    @BindView(R.id.tv_leave_teacher)
    EditText tv_leave_teacher;
    @BindView(R.id.absent_teacher_info_layout)
    LinearLayout absent_teacher_info_layout;
    @BindView(R.id.tv_absent_teacher)
    EditText tv_absent_teacher;
    @BindView(R.id.tv_total_workers)
    EditText tv_total_workers;
    @BindView(R.id.tv_attended_workers)
    EditText tv_attended_workers;
    @BindView(R.id.leave_worker_info_layout)
    LinearLayout leave_worker_info_layout;
    @BindView(R.id.tv_leave_workers)
    EditText tv_leave_workers;
    @BindView(R.id.absent_worker_info_layout)
    LinearLayout absent_worker_info_layout;
    @BindView(R.id.tv_absent_workers)
    EditText tv_absent_workers;

    /**
     * Generate buttons start hidden in onCreateView. The leave and absent watchers show one only
     * when its count is accepted and above zero, and addExtraDynamicFields hides it again once its
     * cards are built.
     */
    @BindView(R.id.btn_gen_leave_teacher)
    Button btnGenLeaveTeacher;
    @BindView(R.id.btn_gen_absent_teacher)
    Button btnGenAbsentTeacher;
    @BindView(R.id.btn_gen_leave_workers)
    Button btnGenLeaveWorkers;
    @BindView(R.id.btn_gen_absent_workers)
    Button btnGenAbsentWorkers;

    static final String TAG = "IIPart2Fragment";
    /**
     * Group keys select the layout, count field, button, view lists and photo arrays that a shared
     * method works on; the same value is kept in targetImageGroupType while the camera is open.
     */
    private final int GROUP_TYPE_TEACHER_LEAVE = 1;
    private final int GROUP_TYPE_TEACHER_ABSENT = 2;
    private final int GROUP_TYPE_WORKER_LEAVE = 3;
    private final int GROUP_TYPE_WORKER_ABSENT = 4;

    /**
     * Set while onResume restores saved values and after a camera result, so that the leave and
     * absent watchers do not reset cards during programmatic setText calls.
     */
    private boolean ignore;
    /**
     * True from camera launch until the result or the next resume. While it is set, onPause does
     * not overwrite the values saved just before launch, and onStop leaves location updates
     * running.
     */
    private boolean isCameraOpened = false;
    /**
     * Set in onCreateView and cleared on the first onResume, so cards are rebuilt from the view
     * model once per new view hierarchy rather than on every resume.
     */
    private boolean isFirstTime;
    /**
     * File returned by Util.startCameraActivity and handed to the image processor when the result
     * arrives.
     */
    private File photoFile;
    /**
     * Group and card index of the photo area that was tapped; the capture callbacks read them to
     * know where the image belongs.
     */
    private int targetImageGroupType;
    private int targetImageGroupIndex;
    /**
     * Request code that onActivityResult matches; any other code is not processed.
     */
    private final static int CAMERA_REQUEST = 1;

    public static InstitutionInspectionPart2DsheFragment newInstance() {
        return new InstitutionInspectionPart2DsheFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");

        // Relies on onAttach having stored the listener already, which the fragment lifecycle does
        // before onCreate.
        dataViewModel = mListener.getDataViewModel();

        gps = new FusedLocationHelper(getActivity());
        gps.createdBy = "Created by " + this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_institution_inspection_part2_dshe, container, false);
        // Binds the annotated fields and the onViewClicked handler to this view; every later use
        // of those fields depends on this call.
        ButterKnife.bind(this, rootView);

        mContext = getContext();

        // The generate buttons stay hidden until a watcher accepts a positive leave or absent
        // count.
        btnGenLeaveTeacher.setVisibility(View.GONE);
        btnGenAbsentTeacher.setVisibility(View.GONE);
        btnGenLeaveWorkers.setVisibility(View.GONE);
        btnGenAbsentWorkers.setVisibility(View.GONE);

        // The watchers are attached before onResume fills the fields, so the restoring setText
        // calls do fire them.
        initListeners();
        this.isFirstTime = true;
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
        mListener.hideLoading();
        mListener.setActivityTitle(getString(R.string.title_institute_inspection));

        // Asks for location on every start, because a tap on a photo area opens the camera only
        // when a fused location is available.
        gps.requestForTurnOnLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        // A resume after the camera returns ends the camera window, so the next onPause saves
        // again.
        isCameraOpened = false;

//        Loading saved data from the viewModel
        ignore = true;
        // The watchers are attached in onCreateView, before this runs, so each setText here fires them.
        // The total and attended watchers do not check ignore, so they recompute the absent
        // counts. The leave and absent watchers are held off by ignore. A null value restores as
        // an empty field, not "0".
        tv_total_students.setText(dataViewModel.formVal_total_students == null ? "" : String.valueOf(dataViewModel.formVal_total_students));
        tv_attended_students.setText(dataViewModel.formVal_attended_students == null ? "" : String.valueOf(dataViewModel.formVal_attended_students));
        tv_absent_students.setText(dataViewModel.formVal_absent_students == null ? "" : String.valueOf(dataViewModel.formVal_absent_students));
        // Restoring the teacher total fires calculateAbsentTeacher before leave and absent are
        // restored, so the absent field briefly holds a value derived from the old leave text. The
        // stored absent count set below then replaces it. For example, a stored total of 10,
        // attended 7, leave 2 and absent 1 ends with absent 1.
        tv_total_teacher.setText(dataViewModel.formVal_total_teacher == null ? "" : String.valueOf(dataViewModel.formVal_total_teacher));
        tv_attended_teacher.setText(dataViewModel.formVal_attended_teacher == null ? "" : String.valueOf(dataViewModel.formVal_attended_teacher));
        tv_leave_teacher.setText(dataViewModel.formVal_leave_teacher == null ? "" : String.valueOf(dataViewModel.formVal_leave_teacher));
        tv_absent_teacher.setText(dataViewModel.formVal_absent_teacher == null ? "" : String.valueOf(dataViewModel.formVal_absent_teacher));
        tv_total_workers.setText(dataViewModel.formVal_total_workers == null ? "" : String.valueOf(dataViewModel.formVal_total_workers));
        tv_attended_workers.setText(dataViewModel.formVal_attended_workers == null ? "" : String.valueOf(dataViewModel.formVal_attended_workers));
        tv_leave_workers.setText(dataViewModel.formVal_leave_workers == null ? "" : String.valueOf(dataViewModel.formVal_leave_workers));
        tv_absent_workers.setText(dataViewModel.formVal_absent_workers == null ? "" : String.valueOf(dataViewModel.formVal_absent_workers));
        // Cleared before the cards are built, so that later user edits reach the leave and absent
        // watchers.
        ignore = false;

//        Preparing Dynamic Views
        Timber.d("isFirstTime: " + this.isFirstTime);
        // addExtraDynamicFields reads each count from the fields restored above, so it must run
        // after them. It also drops stored photos whose index is at or above the restored count.
        if (this.isFirstTime) {
            this.isFirstTime = false;
            addExtraDynamicFields(
                    leave_teacher_info_layout,
                    dataViewModel.formVal_leaveTeacherNames,
                    dataViewModel.formVal_leaveTeacherMobiles,
                    dataViewModel.formVal_leaveTeacherImgViews,
                    dataViewModel.formVal_leaveTeacherNoImgTextViews,
                    GROUP_TYPE_TEACHER_LEAVE
            );
            addExtraDynamicFields(
                    absent_teacher_info_layout,
                    dataViewModel.formVal_absentTeacherNames,
                    dataViewModel.formVal_absentTeacherMobiles,
                    dataViewModel.formVal_absentTeacherImgViews,
                    dataViewModel.formVal_absentTeacherNoImgTextViews,
                    GROUP_TYPE_TEACHER_ABSENT
            );

            addExtraDynamicFields(
                    leave_worker_info_layout,
                    dataViewModel.formVal_leaveWorkerNames,
                    dataViewModel.formVal_leaveWorkerMobiles,
                    dataViewModel.formVal_leaveWorkerImgViews,
                    dataViewModel.formVal_leaveWorkerNoImgTextViews,
                    GROUP_TYPE_WORKER_LEAVE
            );
            addExtraDynamicFields(
                    absent_worker_info_layout,
                    dataViewModel.formVal_absentWorkerNames,
                    dataViewModel.formVal_absentWorkerMobiles,
                    dataViewModel.formVal_absentWorkerImgViews,
                    dataViewModel.formVal_absentWorkerNoImgTextViews,
                    GROUP_TYPE_WORKER_ABSENT
            );
        }

//      Load dynamic field data from viewModel
        loadDynamicFieldDataTeacherLeave();
        // These loaders, together with the teacher-leave loader just above, put the saved strings
        // and stored bitmaps back onto the current cards by index. They run on every resume, which
        // is where stored bitmaps, including newly captured ones, are placed on the cards.
        loadDynamicFieldDataTeacherAbsent();
        loadDynamicFieldDataWorkerLeave();
        loadDynamicFieldDataWorkerAbsent();
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");

        Timber.d("isCameraOpened: " + isCameraOpened);
        // Skipped while the camera is open, because requestCameraForCaptureImage has already
        // saved; onResume reads those values back.
        if (!isCameraOpened) saveDataToViewModel();
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop");

        // An exception from stopping updates is printed and does not interrupt onStop.
        try {
            // Location keeps updating while the camera activity is in front, because
            // receiveTheCapturedImage reads gps.getLocation() when it returns.
            if (!isCameraOpened) {
                gps.stopLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the watchers. Total and attended fields recompute the derived absent field, while
     * leave and absent fields check their count and reset the matching cards. Every watcher
     * returns early on empty text, so clearing a field with setText("") re-enters it harmlessly.
     * Values are parsed with Integer.valueOf, so the fields must hold plain digits.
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
                // An empty total leaves the absent field unchanged; any other value recomputes it
                // from total, attended and leave.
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
                if (s.length() == 0) return;
                int totalTeacher = tv_total_teacher.getText().length() > 0 ? Integer.valueOf(tv_total_teacher.getText().toString()) : 0;
                int attendedTeacher = s.length() > 0 ? Integer.valueOf(s.toString()) : 0;

                // Example: with a total of 10, typing 12 clears the field. That setText re-enters
                // this watcher and returns on the empty text, and calculateAbsentTeacher below
                // still runs and sets absent to 10 minus leave.
                if (attendedTeacher > totalTeacher) {
                    tv_attended_teacher.setText(""); // Ensuring the Attended Teacher is less than or equal to the Total Teacher.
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
//                Return, if 'ignore' flag is set to true.
                if (ignore) return;
                if (s.length() == 0) return;
                int totalTeacher = tv_total_teacher.getText().length() > 0 ? Integer.valueOf(tv_total_teacher.getText().toString()) : 0;
                int attendedTeacher = tv_attended_teacher.getText().length() > 0 ? Integer.valueOf(tv_attended_teacher.getText().toString()) : 0;
                int leaveTeacher = s.length() > 0 ? Integer.valueOf(s.toString()) : 0;


                // Leave may not exceed those not attending. With a total of 10 and 7 attended, a
                // leave of 4 clears the field, removes the leave cards and hides the button, while
                // a leave of 3 is accepted.
                if ((totalTeacher - attendedTeacher) < leaveTeacher) {
                    tv_leave_teacher.setText(""); // Ensuring the Leave Teacher is less than or equal to the (Total Teacher - Attended Teacher).
                    clearExtraDynamicFields(GROUP_TYPE_TEACHER_LEAVE);
                    btnGenLeaveTeacher.setVisibility(View.GONE);
                    Util.showLongToast(getActivity(), "অনুমোদিত অনুপস্থিত শিক্ষকের সংখ্যা মোট অনুপস্থিত শিক্ষকের সংখ্যা হতে বেশী হতে পারবে না!");
                } else {
                    // Any accepted change throws away the existing leave cards and their view
                    // lists. The user must press the generate button to build cards for the new
                    // count, and stored photos are trimmed only at that rebuild.
                    clearExtraDynamicFields(GROUP_TYPE_TEACHER_LEAVE);
                    if (leaveTeacher > 0) btnGenLeaveTeacher.setVisibility(View.VISIBLE);
                    else btnGenLeaveTeacher.setVisibility(View.GONE);
                    // The view lists were just emptied, so this finds no cards to fill until they
                    // are generated again.
                    loadDynamicFieldDataTeacherLeave();
                }


                // Runs on both branches so the derived absent count follows the new leave value;
                // setting it fires the absent watcher in turn.
                calculateAbsentTeacher();
            }
        });
        tv_absent_teacher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also skipped while restoring, so that setting the saved absent count does not
                // remove the absent cards.
                if (ignore) return;
                if (s.length() == 0) return;
                int totalTeacher = tv_total_teacher.getText().length() > 0 ? Integer.valueOf(tv_total_teacher.getText().toString()) : 0;
                int attendedTeacher = tv_attended_teacher.getText().length() > 0 ? Integer.valueOf(tv_attended_teacher.getText().toString()) : 0;
                int leaveTeacher = tv_leave_teacher.getText().length() > 0 ? Integer.valueOf(tv_leave_teacher.getText().toString()) : 0;
                int absentTeacher = s.length() > 0 ? Integer.valueOf(s.toString()) : 0;

                // Unlike the leave watcher, an excessive value stays in the field with no message;
                // only its cards are removed and its button hidden. Example: total 10, attended 7
                // and leave 2 leave room for 1, so an absent count of 3 hides the button.
                // calculateAbsentTeacher writes exactly the room when it is positive.
                if ((totalTeacher - attendedTeacher - leaveTeacher) < absentTeacher) {
                    clearExtraDynamicFields(GROUP_TYPE_TEACHER_ABSENT);
                    btnGenAbsentTeacher.setVisibility(View.GONE);
                } else {
                    clearExtraDynamicFields(GROUP_TYPE_TEACHER_ABSENT);
                    // A count of zero hides the button, so no absent cards can be generated for
                    // it.
                    if (absentTeacher > 0) btnGenAbsentTeacher.setVisibility(View.VISIBLE);
                    else btnGenAbsentTeacher.setVisibility(View.GONE);
                    loadDynamicFieldDataTeacherAbsent();
                }
            }
        });

        // The worker watchers repeat the teacher logic on the worker fields, buttons and cards.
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
                int totalWorker = tv_total_workers.getText().length() > 0 ? Integer.valueOf(tv_total_workers.getText().toString()) : 0;
                int attendedWorker = s.length() > 0 ? Integer.valueOf(s.toString()) : 0;

                // Same rule as for teachers: an attended count above the total is cleared before
                // the absent count is recomputed.
                if (attendedWorker > totalWorker) {
                    tv_attended_workers.setText(""); // Ensuring the Attended Worker is less than or equal to the Total Worker.
                    Util.showLongToast(getActivity(), "উপস্থিত কর্মচারীর সংখ্যা মোট কর্মচারীর সংখ্যা হতে বেশী হতে পারবে না!");
                }

                calculateAbsentWorker();
            }
        });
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
                int totalWorker = tv_total_workers.getText().length() > 0 ? Integer.valueOf(tv_total_workers.getText().toString()) : 0;
                int attendedWorker = tv_attended_workers.getText().length() > 0 ? Integer.valueOf(tv_attended_workers.getText().toString()) : 0;
                int leaveWorker = s.length() > 0 ? Integer.valueOf(s.toString()) : 0;

                // Leave workers are capped by total minus attended. A larger value clears the
                // field, the cards and the button; an accepted value discards the cards until the
                // button is pressed.
                if ((totalWorker - attendedWorker) < leaveWorker) {
                    tv_leave_workers.setText(""); // Ensuring the Leave Worker is less than or equal to the (Total Worker - Attended Worker).
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_LEAVE);
                    btnGenLeaveWorkers.setVisibility(View.GONE);
                    Util.showLongToast(getActivity(), "অনুমোদিত অনুপস্থিত কর্মচারীর সংখ্যা মোট অনুপস্থিত কর্মচারীর সংখ্যা হতে বেশী হতে পারবে না!");
                } else {
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_LEAVE);
                    if (leaveWorker > 0) btnGenLeaveWorkers.setVisibility(View.VISIBLE);
                    else btnGenLeaveWorkers.setVisibility(View.GONE);
                    loadDynamicFieldDataWorkerLeave();
                }


                calculateAbsentWorker();
            }
        });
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
                int totalWorker = tv_total_workers.getText().length() > 0 ? Integer.valueOf(tv_total_workers.getText().toString()) : 0;
                int attendedWorker = tv_attended_workers.getText().length() > 0 ? Integer.valueOf(tv_attended_workers.getText().toString()) : 0;
                int leaveWorker = tv_leave_workers.getText().length() > 0 ? Integer.valueOf(tv_leave_workers.getText().toString()) : 0;
                int absentWorker = s.length() > 0 ? Integer.valueOf(s.toString()) : 0;

                // Excess absent workers only remove the cards and hide the button; the field keeps
                // the typed value.
                if ((totalWorker - attendedWorker - leaveWorker) < absentWorker) {
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_ABSENT);
                    btnGenAbsentWorkers.setVisibility(View.GONE);
                } else {
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_ABSENT);
                    if (absentWorker > 0) btnGenAbsentWorkers.setVisibility(View.VISIBLE);
                    else btnGenAbsentWorkers.setVisibility(View.GONE);
                    loadDynamicFieldDataWorkerAbsent();
                }
            }
        });

        // The student watchers only keep the absent field in step. There is no cap here, and an
        // attended count above the total is rejected later by isValidInputs.
        tv_total_students.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) return;
                calculateAbsentStudent();
            }
        });
        tv_attended_students.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) return;
                calculateAbsentStudent();
            }
        });

    }

    /**
     * Absent equals total minus attended minus leave, with empty fields read as 0 and negative
     * results shown as "0". Example: 10, 7 and 2 give 1, while 5, 3 and 4 give -2 and show 0.
     * Setting the field fires the absent-teacher watcher unless ignore is set.
     */
    private void calculateAbsentTeacher() {
        int totalTeacher = tv_total_teacher.getText().length() > 0 ? Integer.valueOf(tv_total_teacher.getText().toString()) : 0;
        int attendedTeacher = tv_attended_teacher.getText().length() > 0 ? Integer.valueOf(tv_attended_teacher.getText().toString()) : 0;
        int leaveTeacher = tv_leave_teacher.getText().length() > 0 ? Integer.valueOf(tv_leave_teacher.getText().toString()) : 0;

        int finalInt = totalTeacher - attendedTeacher - leaveTeacher;
        tv_absent_teacher.setText(finalInt > 0 ? String.valueOf(finalInt) : "0");
    }

    /**
     * Worker counterpart of calculateAbsentTeacher; for example, 12 total, 9 attended and 1 leave
     * give 2.
     */
    private void calculateAbsentWorker() {
        int totalWorker = tv_total_workers.getText().length() > 0 ? Integer.valueOf(tv_total_workers.getText().toString()) : 0;
        int attendedWorker = tv_attended_workers.getText().length() > 0 ? Integer.valueOf(tv_attended_workers.getText().toString()) : 0;
        int leaveWorker = tv_leave_workers.getText().length() > 0 ? Integer.valueOf(tv_leave_workers.getText().toString()) : 0;

        int finalInt = totalWorker - attendedWorker - leaveWorker;
        tv_absent_workers.setText(finalInt > 0 ? String.valueOf(finalInt) : "0");
    }

    /**
     * Absent students equals total minus attended, floored at 0; for example, 40 and 35 give 5,
     * and 30 and 35 give 0.
     */
    private void calculateAbsentStudent() {
        int totalStudent = tv_total_students.getText().length() > 0 ? Integer.valueOf(tv_total_students.getText().toString()) : 0;
        int attendedStudent = tv_attended_students.getText().length() > 0 ? Integer.valueOf(tv_attended_students.getText().toString()) : 0;

        int finalInt = totalStudent - attendedStudent;
        tv_absent_students.setText(finalInt > 0 ? String.valueOf(finalInt) : "0");
    }


    /**
     * Removes a group's cards from its layout and empties its four view lists in the view model.
     * Saved name and mobile strings and stored photos are kept, so a later rebuild can refill the
     * cards. An unknown group type does nothing.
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
     * Rebuilds one group's cards from the count now in its field. First the count is read, the
     * button hidden and photos beyond the count dropped. Then the layout and lists are emptied,
     * and only then are cards appended, so list index i, the card titled #(i+1) and photo key i
     * match. An empty field or 0 leaves the group empty. The lists passed in must be the
     * view-model lists of the same group, because clearing empties those by group type.
     */
    private void addExtraDynamicFields(LinearLayout dynamicViewParentLayout,
                                       List<EditText> leaveTeacherNameList,
                                       List<EditText> leaveTeacherMobileList,
                                       List<ImageView> leaveTeacherImgViewList,
                                       List<TextView> leaveTeacherNoImgTextViewList,
                                       int groupType
    ) {
        int totalElement = 0;
        switch (groupType) {
            case GROUP_TYPE_TEACHER_LEAVE:
                totalElement = tv_leave_teacher.getText().length() > 0 ? Integer.valueOf(tv_leave_teacher.getText().toString()) : 0;
                btnGenLeaveTeacher.setVisibility(View.GONE);
                // Keys at or above the count are removed; for example, with photos for cards 0, 1
                // and 4 and a new count of 3, only card 4's photo goes.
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

        // Without this clearing, the new cards would be appended after the old entries and shift
        // every index away from its photo key.
        clearExtraDynamicFields(groupType);

        // Builds one card per counted person, each holding a numbered title, a name field, a
        // mobile field and a tappable photo area.
        for (int i = 0; i < totalElement; i++) {
            /** Parent CardView */
            // ====================================================
            MaterialCardView cardViewParent = new MaterialCardView(
                    new ContextThemeWrapper(getContext(), R.style.MaterialCard_Bordered_Input),
                    null,
                    0
            );
            LinearLayout.LayoutParams cardViewParentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Sizes are written in dp and converted to pixels for this device with
            // Util.convertDpToPixel.
            cardViewParentParams.topMargin = Util.convertDpToPixel(8, getContext());
            cardViewParent.setLayoutParams(cardViewParentParams);
            cardViewParent.setRadius(Util.convertDpToPixel(10, getContext()));
            cardViewParent.setElevation(0);
            // Cards are added in loop order, so their position in the layout matches their list
            // index.
            dynamicViewParentLayout.addView(cardViewParent);
            // ====================================================

            /** Layout inside the Parent CardView */
            // ====================================================
            LinearLayout linearLayoutParent = new LinearLayout(getContext());
            linearLayoutParent.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            linearLayoutParent.setOrientation(LinearLayout.VERTICAL);
            linearLayoutParent.setPadding(
                    Util.convertDpToPixel(8, getContext()),
                    Util.convertDpToPixel(8, getContext()),
                    Util.convertDpToPixel(8, getContext()),
                    Util.convertDpToPixel(8, getContext())
            );
            cardViewParent.addView(linearLayoutParent);
            // ====================================================

            /** Dynamic Title */
            // ====================================================
            TextView tvCounter = new TextView(getContext());
            LinearLayout.LayoutParams tvCounterParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tvCounterParams.gravity = Gravity.CENTER;
            tvCounter.setLayoutParams(tvCounterParams);
            tvCounter.setTypeface(Util.getDefaultTypeface(getContext()));
            tvCounter.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_bg_grey));
            tvCounter.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvCounter.setPadding(
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(4, getContext()),
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(4, getContext())
            );
            tvCounter.setTextSize(16);
            // The title text depends on the group, and the number shown is i + 1, so card 0 reads
            // #1.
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
            // ====================================================

            /** Name input for the dynamic view. */
            // ====================================================
            EditText editTextName = new EditText(getContext());
            LinearLayout.LayoutParams editTextNameParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            editTextNameParams.topMargin = Util.convertDpToPixel(8, getContext());
            editTextName.setLayoutParams(editTextNameParams);
            editTextName.setTypeface(Util.getDefaultTypeface(getContext()));
            editTextName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_shape_grey));
            // The name takes a single line of text without suggestions; isValidInputs later checks
            // only that it is not empty.
            editTextName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            editTextName.setSingleLine(true);
            editTextName.setMaxLines(1);
            editTextName.setHint("নাম");
            editTextName.setPadding(
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(8, getContext()),
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(8, getContext())
            );
            linearLayoutParent.addView(editTextName);

            //            Adding to the List
            leaveTeacherNameList.add(editTextName);
            // ====================================================

            /** Mobile input for the dynamic view. */
            // ====================================================
            EditText editTextMobile = new EditText(getContext());
            LinearLayout.LayoutParams editTextMobileParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            editTextMobileParams.topMargin = Util.convertDpToPixel(8, getContext());
            editTextMobile.setLayoutParams(editTextMobileParams);
            editTextMobile.setTypeface(Util.getDefaultTypeface(getContext()));
            editTextMobile.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_shape_grey));
            // The mobile field is numeric and capped at 11 characters by the length filter;
            // isValidInputs does not check it.
            editTextMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTextMobile.setHint("মোবাইল নং (ঐচ্ছিক)");
            editTextMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            editTextMobile.setPadding(
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(8, getContext()),
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(8, getContext())
            );
            linearLayoutParent.addView(editTextMobile);

            //            Adding to the List
            leaveTeacherMobileList.add(editTextMobile);

            // ====================================================


            /** Image Layout Preview for the dynamic view. */
            // ====================================================
            MaterialCardView cardView = new MaterialCardView(
                    new ContextThemeWrapper(getActivity(), R.style.MaterialCard_Bordered_Input)
            );
            // Fixed 128 dp high frame that holds the photo area.
            LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.convertDpToPixel(128, getContext())
            );
            cardViewParams.topMargin = Util.convertDpToPixel(8, getContext());
            cardView.setLayoutParams(cardViewParams);
            cardView.setRadius(Util.convertDpToPixel(10, getContext()));
            cardView.setElevation(0);
            cardView.setClickable(true);
            cardView.setFocusable(true);
            linearLayoutParent.addView(cardView);

//            Setting Click Listener
            LinearLayout imgPreviewLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams imgPreviewLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            imgPreviewLayoutParams.setMargins(
                    Util.convertDpToPixel(4, getContext()),
                    Util.convertDpToPixel(4, getContext()),
                    Util.convertDpToPixel(4, getContext()),
                    Util.convertDpToPixel(4, getContext())
            );
            imgPreviewLayout.setLayoutParams(imgPreviewLayoutParams);
            imgPreviewLayout.setGravity(Gravity.CENTER);
            imgPreviewLayout.setOrientation(LinearLayout.VERTICAL);
            cardView.addView(imgPreviewLayout);

            // Copy of the loop index for the lambda, because i itself is not effectively final; it
            // records which card was tapped.
            int finalI = i;
            // The environment check through Util.isOfficerEnvironmentReady comes first, then the
            // fused-location check. Only when both pass are the target group and index stored and
            // the camera opened; without a location an alert is shown and nothing is stored.
            imgPreviewLayout.setOnClickListener(v -> {
                if (!Util.isOfficerEnvironmentReady(getContext())) {
                    Util.checkOfficersEnvironment(getActivity());
                    return;
                }
                if (!gps.isFusedProvidedLocationAvailable()) {
                    gps.showNoLocationAlert();
                } else {
                    targetImageGroupIndex = finalI;
                    targetImageGroupType = groupType;
                    requestCameraForCaptureImage();
                }
            });

//            No Image Text View
            TextView tv_no_image = new TextView(getContext());
            tv_no_image.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            tv_no_image.setTypeface(Util.getDefaultTypeface(getContext()));
            // The placeholder prompt differs between the leave groups and the absent groups; it
            // stays visible until a stored bitmap for this index is loaded.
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

//            Adding to the List
            leaveTeacherNoImgTextViewList.add(tv_no_image);

//            Image Preview
            ImageView img_report_photo = new ImageView(getContext());
            img_report_photo.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            // Hidden until a loader shows a bitmap. It is added to its list at the same index as
            // the placeholder, so both can be toggled together.
            img_report_photo.setVisibility(View.GONE);
            imgPreviewLayout.addView(img_report_photo);

//            Adding to the List
            leaveTeacherImgViewList.add(img_report_photo);
        }

        // Closes the loading indicator that onViewClicked opened before a rebuild.
        mListener.hideLoading();
    }

    /**
     * Photos of cards at or beyond a lowered count belong to no card any more.
     */
    private static void dropPhotosFrom(int count, SparseArray<String> strs, SparseArray<Bitmap> bmps) {
        // SparseArray keeps its keys sorted, so the last key is the largest, and removal stops at
        // the first key below the count. Example: keys 0, 2 and 5 with a count of 3 removes 5 and
        // keeps 0 and 2, while a count of 0 empties both arrays. The bitmap is removed by the same
        // key, relying on both arrays being filled together as in receiveTheCapturedImage.
        while (strs.size() > 0 && strs.keyAt(strs.size() - 1) >= count) {
            bmps.remove(strs.keyAt(strs.size() - 1));
            strs.removeAt(strs.size() - 1);
        }
    }

    /**
     * Saves first, because onPause skips saving once isCameraOpened is set. The flag is set before
     * the camera starts, so the pause that follows does not save and onStop keeps location updates
     * running.
     */
    private void requestCameraForCaptureImage() {
        saveDataToViewModel();
        isCameraOpened = true;
        photoFile = Util.startCameraActivity(this, CAMERA_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.e("onActivityResult: requestCode: " + requestCode + " | CAMERA_REQUEST: " + CAMERA_REQUEST);

        // Set for every result, including cancelled ones; onResume sets it back to false after
        // restoring the fields.
        ignore = true;
        // Only an OK result for CAMERA_REQUEST is processed; a cancelled capture leaves stored
        // photos and cards unchanged.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            receiveTheCapturedImage();
        }
    }

    /**
     * Hands photoFile and the current location to Util.receiveTheCapturedImage, then files the
     * result under the group and index recorded when the photo area was tapped.
     */
    private void receiveTheCapturedImage() {
        ignore = true;
        isCameraOpened = false;
        Util.receiveTheCapturedImage(getActivity(), photoFile, gps.getLocation(), new OnImageProcessListener() {
            @Override
            public void onSuccess(Bitmap img, String imgBase64) {
                // The Base64 text and the bitmap go under the same key, and a repeated capture for
                // a card overwrites the earlier one. isValidInputs counts the text keys, and the
                // loaders display the bitmaps.
                switch (targetImageGroupType) {
                    case GROUP_TYPE_TEACHER_LEAVE:
//                        Saving To viewModel
                        dataViewModel.formVal_leaveTeacherPhotoStrs.put(targetImageGroupIndex, imgBase64);
                        dataViewModel.formVal_leaveTeacherPhotoBmps.put(targetImageGroupIndex, img);
                        break;
                    case GROUP_TYPE_TEACHER_ABSENT:
//                        Saving To viewModel
                        dataViewModel.formVal_absentTeacherPhotoStrs.put(targetImageGroupIndex, imgBase64);
                        dataViewModel.formVal_absentTeacherPhotoBmps.put(targetImageGroupIndex, img);
                        break;
                    case GROUP_TYPE_WORKER_LEAVE:
//                        Saving To viewModel
                        dataViewModel.formVal_leaveWorkerPhotoStrs.put(targetImageGroupIndex, imgBase64);
                        dataViewModel.formVal_leaveWorkerPhotoBmps.put(targetImageGroupIndex, img);
                        break;
                    case GROUP_TYPE_WORKER_ABSENT:
//                        Saving To viewModel
                        dataViewModel.formVal_absentWorkerPhotoStrs.put(targetImageGroupIndex, imgBase64);
                        dataViewModel.formVal_absentWorkerPhotoBmps.put(targetImageGroupIndex, img);
                        break;
                }
            }

            @Override
            public void onFailed(String errorMessage) {
//                Resetting the targeted views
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
//                End of Resetting

                Util.showInfoMessageDialog(getActivity(), "সমস্যা!",
                        "সমস্যাঃ " + errorMessage + "\n\n\u099b\u09ac\u09bf \u09af\u09c1\u0995\u09cd\u09a4 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09df\u09c7\u099b\u09c7! \u0986\u09aa\u09a8\u09be\u09b0 \u09ab\u09cb\u09a8 \u09ae\u09c7\u09ae\u09cb\u09b0\u09bf\u09a4\u09c7 \u09af\u09be\u09df\u0997\u09be \u0986\u099b\u09c7 \u0995\u09bf\u09a8\u09be \u09aa\u09b0\u09bf\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964",
                        null);
            }
        });
    }

    /**
     * Puts saved strings and bitmaps back onto the current cards by index. Each kind is skipped
     * when its saved data is empty. Each element is set inside its own try, so a missing entry is
     * printed and skipped without stopping the rest.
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
        // Bitmaps are looked up by card index, and SparseArray.get returns null for a card without
        // a photo, so that card keeps its placeholder; keys beyond the current card count are
        // never reached.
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
     * Same restore steps as loadDynamicFieldDataTeacherLeave, applied to the absent-teacher cards.
     */
    private void loadDynamicFieldDataTeacherAbsent() {
        Timber.e("loadDynamicFieldDataTeacherAbsent()");
        if (!dataViewModel.formVal_absentTeacherNamesStrs.isEmpty())
            for (int i = 0; i < dataViewModel.formVal_absentTeacherNames.size(); i++) {
                if (dataViewModel.formVal_absentTeacherNamesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentTeacherNames.get(i).setText(dataViewModel.formVal_absentTeacherNamesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        if (!dataViewModel.formVal_absentTeacherMobilesStrs.isEmpty())
            for (int i = 0; i < dataViewModel.formVal_absentTeacherMobiles.size(); i++) {
                if (dataViewModel.formVal_absentTeacherMobilesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentTeacherMobiles.get(i).setText(dataViewModel.formVal_absentTeacherMobilesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Same restore steps as loadDynamicFieldDataTeacherLeave, applied to the leave-worker cards.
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
     * Same restore steps as loadDynamicFieldDataTeacherLeave, applied to the absent-worker cards.
     */
    private void loadDynamicFieldDataWorkerAbsent() {
        Timber.e("loadDynamicFieldDataWorkerAbsent()");
        if (!dataViewModel.formVal_absentWorkerNamesStrs.isEmpty())
            for (int i = 0; i < dataViewModel.formVal_absentWorkerNames.size(); i++) {
                if (dataViewModel.formVal_absentWorkerNamesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentWorkerNames.get(i).setText(dataViewModel.formVal_absentWorkerNamesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        if (!dataViewModel.formVal_absentWorkerMobilesStrs.isEmpty())
            for (int i = 0; i < dataViewModel.formVal_absentWorkerMobiles.size(); i++) {
                if (dataViewModel.formVal_absentWorkerMobilesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentWorkerMobiles.get(i).setText(dataViewModel.formVal_absentWorkerMobilesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Copies every count field into the view model, storing null for an empty field so onResume
     * restores it as empty rather than 0. The name and mobile strings are rebuilt from the current
     * card views in list order, so saved string i belongs to card i. Photos are not touched here
     * because they are stored when captured.
     */
    private void saveDataToViewModel() {
        dataViewModel.formVal_total_students = tv_total_students.getText().toString().isEmpty() ? null : Integer.valueOf(tv_total_students.getText().toString());
        dataViewModel.formVal_attended_students = tv_attended_students.getText().toString().isEmpty() ? null : Integer.valueOf(tv_attended_students.getText().toString());
        dataViewModel.formVal_absent_students = tv_absent_students.getText().toString().isEmpty() ? null : Integer.valueOf(tv_absent_students.getText().toString());

        dataViewModel.formVal_total_teacher = tv_total_teacher.getText().toString().isEmpty() ? null : Integer.valueOf(tv_total_teacher.getText().toString());
        dataViewModel.formVal_attended_teacher = tv_attended_teacher.getText().toString().isEmpty() ? null : Integer.valueOf(tv_attended_teacher.getText().toString());
        dataViewModel.formVal_leave_teacher = tv_leave_teacher.getText().toString().isEmpty() ? null : Integer.valueOf(tv_leave_teacher.getText().toString());
        dataViewModel.formVal_absent_teacher = tv_absent_teacher.getText().toString().isEmpty() ? null : Integer.valueOf(tv_absent_teacher.getText().toString());

        dataViewModel.formVal_total_workers = tv_total_workers.getText().toString().isEmpty() ? null : Integer.valueOf(tv_total_workers.getText().toString());
        dataViewModel.formVal_attended_workers = tv_attended_workers.getText().toString().isEmpty() ? null : Integer.valueOf(tv_attended_workers.getText().toString());
        dataViewModel.formVal_leave_workers = tv_leave_workers.getText().toString().isEmpty() ? null : Integer.valueOf(tv_leave_workers.getText().toString());
        dataViewModel.formVal_absent_workers = tv_absent_workers.getText().toString().isEmpty() ? null : Integer.valueOf(tv_absent_workers.getText().toString());

        // Cleared before refilling so the saved strings never outnumber the cards; with no cards
        // the saved list ends up empty.
        dataViewModel.formVal_leaveTeacherNamesStrs.clear();
        for (EditText etTeacherName : dataViewModel.formVal_leaveTeacherNames) {
            dataViewModel.formVal_leaveTeacherNamesStrs.add(etTeacherName.getText().toString());
        }

        dataViewModel.formVal_leaveTeacherMobilesStrs.clear();
        for (EditText etTeacherName : dataViewModel.formVal_leaveTeacherMobiles) {
            dataViewModel.formVal_leaveTeacherMobilesStrs.add(etTeacherName.getText().toString());
        }

        dataViewModel.formVal_absentTeacherNamesStrs.clear();
        for (EditText etTeacherName : dataViewModel.formVal_absentTeacherNames) {
            dataViewModel.formVal_absentTeacherNamesStrs.add(etTeacherName.getText().toString());
        }

        dataViewModel.formVal_absentTeacherMobilesStrs.clear();
        for (EditText etTeacherName : dataViewModel.formVal_absentTeacherMobiles) {
            dataViewModel.formVal_absentTeacherMobilesStrs.add(etTeacherName.getText().toString());
        }

        dataViewModel.formVal_leaveWorkerNamesStrs.clear();
        for (EditText etWorkerName : dataViewModel.formVal_leaveWorkerNames) {
            dataViewModel.formVal_leaveWorkerNamesStrs.add(etWorkerName.getText().toString());
        }

        dataViewModel.formVal_leaveWorkerMobilesStrs.clear();
        for (EditText etWorkerName : dataViewModel.formVal_leaveWorkerMobiles) {
            dataViewModel.formVal_leaveWorkerMobilesStrs.add(etWorkerName.getText().toString());
        }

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
     * ButterKnife routes the navigation buttons and the four generate buttons here. Each generate
     * case opens the loading indicator that addExtraDynamicFields closes when it finishes.
     */
    @OnClick({R.id.btn_previous, R.id.btn_next, R.id.btn_gen_leave_teacher, R.id.btn_gen_absent_teacher, R.id.btn_gen_leave_workers, R.id.btn_gen_absent_workers})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_previous:
                mListener.goBack();
                break;
            case R.id.btn_gen_leave_teacher:
                mListener.showLoading();
                addExtraDynamicFields(
                        leave_teacher_info_layout,
                        dataViewModel.formVal_leaveTeacherNames,
                        dataViewModel.formVal_leaveTeacherMobiles,
                        dataViewModel.formVal_leaveTeacherImgViews,
                        dataViewModel.formVal_leaveTeacherNoImgTextViews,
                        GROUP_TYPE_TEACHER_LEAVE
                );
                break;
            case R.id.btn_gen_absent_teacher:
                mListener.showLoading();
                addExtraDynamicFields(
                        absent_teacher_info_layout,
                        dataViewModel.formVal_absentTeacherNames,
                        dataViewModel.formVal_absentTeacherMobiles,
                        dataViewModel.formVal_absentTeacherImgViews,
                        dataViewModel.formVal_absentTeacherNoImgTextViews,
                        GROUP_TYPE_TEACHER_ABSENT
                );
                break;
            case R.id.btn_gen_leave_workers:
                mListener.showLoading();
                addExtraDynamicFields(
                        leave_worker_info_layout,
                        dataViewModel.formVal_leaveWorkerNames,
                        dataViewModel.formVal_leaveWorkerMobiles,
                        dataViewModel.formVal_leaveWorkerImgViews,
                        dataViewModel.formVal_leaveWorkerNoImgTextViews,
                        GROUP_TYPE_WORKER_LEAVE
                );
                break;
            case R.id.btn_gen_absent_workers:
                mListener.showLoading();
                addExtraDynamicFields(
                        absent_worker_info_layout,
                        dataViewModel.formVal_absentWorkerNames,
                        dataViewModel.formVal_absentWorkerMobiles,
                        dataViewModel.formVal_absentWorkerImgViews,
                        dataViewModel.formVal_absentWorkerNoImgTextViews,
                        GROUP_TYPE_WORKER_ABSENT
                );
                break;
            case R.id.btn_next:
                // Values are saved before validation, so they are kept even when validation fails
                // and the user stays on this step.
                saveDataToViewModel();
                if (isValidInputs())
                    mListener.gotoFragment(InstitutionInspectionPart3DsheFragment.newInstance(), "InstitutionInspectionPart1Fragment");
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own toast:
     * teacher balance, teacher card counts, names and photos, then the same for workers, then
     * students, and finally that no count field is empty. Empty fields count as 0 in the earlier
     * checks, so an all-empty form passes them and fails only at the end. Mobile fields are not
     * checked.
     */
    private boolean isValidInputs() {
        int totalTeacher = tv_total_teacher.getText().length() > 0 ? Integer.valueOf(tv_total_teacher.getText().toString()) : 0;
        int attendedTeacher = tv_attended_teacher.getText().length() > 0 ? Integer.valueOf(tv_attended_teacher.getText().toString()) : 0;
        int leaveTeacher = tv_leave_teacher.getText().length() > 0 ? Integer.valueOf(tv_leave_teacher.getText().toString()) : 0;
        int absentTeacher = tv_absent_teacher.getText().length() > 0 ? Integer.valueOf(tv_absent_teacher.getText().toString()) : 0;

        // Total minus attended must equal leave plus absent. For example, 10 total and 7 attended
        // need leave and absent summing to 3, so 2 and 1 pass but 2 and 2 fail.
        if ((totalTeacher - attendedTeacher) != (leaveTeacher + absentTeacher)) {
            Util.showLongToast(getActivity(), "উপস্থিত-অনুপস্থিত শিক্ষকের সংখ্যা মেলেনি!");
            return false;
        }

        // A non-zero count requires cards generated for exactly that count. A count of 0 skips
        // this check, but any remaining cards still have their names checked below.
        if ((leaveTeacher != 0) && (leaveTeacher != dataViewModel.formVal_leaveTeacherNames.size())) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }
        if ((absentTeacher != 0) && (absentTeacher != dataViewModel.formVal_absentTeacherNames.size())) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }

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

        // After a rebuild the photo keys are card indices below the count, so a size equal to the
        // count means every card has a photo. Example: a leave count of 2 with a photo only on
        // card 0 gives size 1 and fails.
        if ((leaveTeacher != 0) && (leaveTeacher != dataViewModel.formVal_leaveTeacherPhotoStrs.size())) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে অনুমোদিত অনুপস্থিত শিক্ষকদের সম্পর্কে যথাযথ ছবি দিন!");
            return false;
        }
        if ((absentTeacher != 0) && (absentTeacher != dataViewModel.formVal_absentTeacherPhotoStrs.size())) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে অননুমোদিত অনুপস্থিত শিক্ষকদের সম্পর্কে যথাযথ ছবি দিন!");
            return false;
        }

        int totalWorker = tv_total_workers.getText().length() > 0 ? Integer.valueOf(tv_total_workers.getText().toString()) : 0;
        int attendedWorker = tv_attended_workers.getText().length() > 0 ? Integer.valueOf(tv_attended_workers.getText().toString()) : 0;
        int leaveWorker = tv_leave_workers.getText().length() > 0 ? Integer.valueOf(tv_leave_workers.getText().toString()) : 0;
        int absentWorker = tv_absent_workers.getText().length() > 0 ? Integer.valueOf(tv_absent_workers.getText().toString()) : 0;

        // Same balance rule for workers: total minus attended must equal leave plus absent.
        if ((totalWorker - attendedWorker) != (leaveWorker + absentWorker)) {
            Util.showLongToast(getActivity(), "উপস্থিত-অনুপস্থিত কর্মচারীর সংখ্যা মেলেনি!");
            return false;
        }

        if ((leaveWorker != 0) && (leaveWorker != dataViewModel.formVal_leaveWorkerNames.size())) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }
        if ((absentWorker != 0) && (absentWorker != dataViewModel.formVal_absentWorkerNames.size())) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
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

        if ((leaveWorker != 0) && (leaveWorker != dataViewModel.formVal_leaveWorkerPhotoStrs.size())) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে অনুমোদিত অনুপস্থিত কর্মচারীদের সম্পর্কে যথাযথ ছবি দিন!");
            return false;
        }
        if ((absentWorker != 0) && (absentWorker != dataViewModel.formVal_absentWorkerPhotoStrs.size())) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে অননুমোদিত অনুপস্থিত কর্মচারীদের সম্পর্কে যথাযথ ছবি দিন!");
            return false;
        }

        int totalStudents = tv_total_students.getText().length() > 0 ? Integer.valueOf(tv_total_students.getText().toString()) : 0;
        int attendedStudents = tv_attended_students.getText().length() > 0 ? Integer.valueOf(tv_attended_students.getText().toString()) : 0;

        // The student watchers have no cap, so this is where an attended count above the total is
        // rejected.
        if (attendedStudents > totalStudents) {
            Util.showLongToast(getActivity(), "উপস্থিত শিক্ষার্থীর সংখ্যা মোট শিক্ষার্থী থেকে বেশী!");
            return false;
        }

        // Presence check comes last, after the numeric checks that read empty fields as 0.
        if (tv_total_teacher.getText().toString().isEmpty() ||
                tv_attended_teacher.getText().toString().isEmpty() ||
                tv_leave_teacher.getText().toString().isEmpty() ||
                tv_absent_teacher.getText().toString().isEmpty() ||
                tv_total_workers.getText().toString().isEmpty() ||
                tv_attended_workers.getText().toString().isEmpty() ||
                tv_leave_workers.getText().toString().isEmpty() ||
                tv_absent_workers.getText().toString().isEmpty() ||
                tv_total_students.getText().toString().isEmpty() ||
                tv_attended_students.getText().toString().isEmpty() ||
                tv_absent_students.getText().toString().isEmpty()
        ) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }

        return true;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement the listener fails at once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this the fragment holds no reference to the host, so code that uses mListener must
        // not run after detaching.
        mListener = null;
    }
}
