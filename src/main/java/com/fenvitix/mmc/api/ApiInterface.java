/*
 * Declares the Retrofit endpoints of the backend: login and password reset, dashboard and reports,
 * profile, notices and messages, inspection reports, area lookups, and visit reports. ApiClient
 * turns it into a live implementation against Constants.API. Each method returns a Call that runs
 * only when executed or enqueued. Authenticated calls take the Authorization header value from
 * their caller. Form posts send URL-encoded fields, and list parameters repeat their key once per
 * element. Paths have no leading slash, so they resolve under the base URL's path instead of
 * replacing it.
 */
package com.fenvitix.mmc.api;

import com.fenvitix.mmc.models.pojos.AreaResponse;
import com.fenvitix.mmc.models.pojos.DashboardResponse;
import com.fenvitix.mmc.models.pojos.EiinResponse;
import com.fenvitix.mmc.models.pojos.GetContactResponse;
import com.fenvitix.mmc.models.pojos.GetMessageResponse;
import com.fenvitix.mmc.models.pojos.GetMessageViewResponse;
import com.fenvitix.mmc.models.pojos.GetNoticeResponse;
import com.fenvitix.mmc.models.pojos.GetProfileResponse;
import com.fenvitix.mmc.models.pojos.GetProfileUpdateResponse;
import com.fenvitix.mmc.models.pojos.LoginPojo;
import com.fenvitix.mmc.models.pojos.MmcInspectionProblemsResponse;
import com.fenvitix.mmc.models.pojos.MmcInspectionQuestionsResponse;
import com.fenvitix.mmc.models.pojos.MonthlyInstituteRatingReportsResponse;
import com.fenvitix.mmc.models.pojos.MonthlyInstrumentInspectionReportsResponse;
import com.fenvitix.mmc.models.pojos.NotificationPojo;
import com.fenvitix.mmc.models.pojos.PerformanceReportResponse;
import com.fenvitix.mmc.models.pojos.SuccessResponse;
import com.fenvitix.mmc.models.pojos.WeeklyReportResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {
    //auth
    @FormUrlEncoded
    @POST("auth/login")
    Call<LoginPojo> doUserLogin(@Field("username") String userName, @Field("password") String password);


    /**
     * Like login, this is unauthenticated: only the email form field is sent, with no
     * Authorization header.
     */
    @FormUrlEncoded
    @POST("auth/forgot")
    Call<SuccessResponse> requestPasswordReset(
            @Field("email") String email
    );

    /**
     * The int id replaces {id} in the path, so id 7 requests mmc/daily_report/7 relative to the
     * base URL.
     */
    @GET("mmc/daily_report/{id}")
    Call<NotificationPojo> dogetNotification(
            @Header("Authorization") String token,
            @Path("id") int id
    );

    //home
    @FormUrlEncoded
    @POST("my/device_id")
    Call<SuccessResponse> sendFcmToken(
            @Header("Authorization") String token,
            @Field("device_id") String deviceId
    );

    /**
     * Sends no Authorization header and no parameters, unlike every other GET here.
     */
    @GET("home/contact")
    Call<GetContactResponse> getContactInfo(
    );

    /**
     * No date or range parameter is sent, so the period covered is decided entirely by the server.
     */
    @GET("my/performance_report")
    Call<PerformanceReportResponse> getDailyPerformanceReport(
            @Header("Authorization") String token
    );

    /**
     * The my/ endpoints send no user id; only the Authorization token tells the server whose
     * reports to return.
     */
    @GET("my/class_reports")
    Call<WeeklyReportResponse> getWeeklyReport(
            @Header("Authorization") String token
    );

    /**
     * This method reads class_inspection_reports, while the instrument method below reads
     * institute_inspection_reports. Keep each path paired with its response type when renaming.
     */
    @GET("my/class_inspection_reports")
    Call<MonthlyInstituteRatingReportsResponse> getMonthlyInstituteRatingReports(
            @Header("Authorization") String token
    );

    /**
     * The converter maps the body to whatever type is declared here, so the path and the response
     * type must change together.
     */
    @GET("my/institute_inspection_reports")
    Call<MonthlyInstrumentInspectionReportsResponse> getMonthlyInstrumentInspectionReports(
            @Header("Authorization") String token
    );

    /**
     * Sends the same mmc/init request as getSchoolDashboard and returns the same
     * DashboardResponse, so for one token both give identical data.
     */
    @GET("mmc/init")
    Call<DashboardResponse> getOfficerDashboard(
            @Header("Authorization") String token
    );

    /**
     * This duplicates getOfficerDashboard. Changing one path without the other makes the two
     * dashboards diverge.
     */
    @GET("mmc/init")
    Call<DashboardResponse> getSchoolDashboard(
            @Header("Authorization") String token
    );


    /**
     * Uses the same my/profile path that updateProfile posts to; to Retrofit, a GET and a POST on
     * one path are separate endpoints.
     */
    @GET("my/profile")
    Call<GetProfileResponse> getMyProfile(
            @Header("Authorization") String token
    );

    /**
     * The image string goes as one form field, not a multipart part, so its whole length is
     * URL-encoded into the request body.
     */
    @FormUrlEncoded
    @POST("my/profile_picture")
    Call<GetProfileUpdateResponse> updateProfilePicture(
            @Header("Authorization") String token,
            @Field("image_string") String imageString
    );

    /**
     * Retrofit leaves a null field out of the form, so passing null for one value sends only the
     * other two.
     */
    @FormUrlEncoded
    @POST("my/profile")
    Call<SuccessResponse> updateProfile(
            @Header("Authorization") String token,
            @Field("name_en") String nameEn,
            @Field("name_bn") String nameBn,
            @Field("mobile") String mobile
    );

    /**
     * Sends the new password twice, as password and password_confirm, alongside old_password; this
     * declaration does no checking of its own.
     */
    @FormUrlEncoded
    @POST("my/password_change")
    Call<SuccessResponse> updatePassword(
            @Header("Authorization") String token,
            @Field("old_password") String oldPassword,
            @Field("password") String password,
            @Field("password_confirm") String passwordConfirm
    );

    //notice board
    @GET("notice/list")
    Call<GetNoticeResponse> getNotices(
            @Header("Authorization") String token
    );

    /**
     * Unpaged form of getInboxMessagesPaged on the same path; no page query is added.
     */
    @GET("message/inbox")
    Call<GetMessageResponse> getInboxMessages(
            @Header("Authorization") String token
    );

    /**
     * A Long page becomes ?page=N. A null page drops the query, which makes this the same request
     * as getInboxMessages.
     */
    @GET("message/inbox")
    Call<GetMessageResponse> getInboxMessagesPaged(
            @Header("Authorization") String token,
            @Query("page") Long page
    );

    /**
     * Sent-box counterpart of getInboxMessages, with the same request shape and no page.
     */
    @GET("message/sent")
    Call<GetMessageResponse> getSentMessages(
            @Header("Authorization") String token
    );

    /**
     * As with the inbox, page 2 sends message/sent?page=2, and a null page leaves the parameter
     * out.
     */
    @GET("message/sent")
    Call<GetMessageResponse> getSentMessagesPaged(
            @Header("Authorization") String token,
            @Query("page") Long page
    );

    /**
     * The id goes in the query string, as in message/view?message_id=5, not in the path; a null
     * Integer leaves it out.
     */
    @GET("message/view")
    Call<GetMessageViewResponse> viewMessage(
            @Header("Authorization") String token,
            @Query("message_id") Integer messageId
    );

    /**
     * The reply text is a form field, so long text is URL-encoded in the body rather than placed
     * in the URL.
     */
    @FormUrlEncoded
    @POST("message/replies")
    Call<SuccessResponse> replayMessage(
            @Header("Authorization") String token,
            @Field("message_id") Integer messageId,
            @Field("message") String message
    );

    /**
     * The recipient is a single String field, so any format for several recipients must already be
     * encoded in it by the caller.
     */
    @FormUrlEncoded
    @POST("message/composes")
    Call<SuccessResponse> sendMessage(
            @Header("Authorization") String token,
            @Field("to") String to,
            @Field("subject") String subject,
            @Field("message") String message
    );

    /**
     * The EIIN is a String, so leading zeros survive; it is posted as a form field, not placed in
     * the path.
     */
    @FormUrlEncoded
    @POST("mmc/institute_by_eiin")
    Call<EiinResponse> getInstituteDetails(
            @Header("Authorization") String token,
            @Field("eiin") String eiin
    );

    /**
     * Uses the same path and fields as submitInstrumentsInspectionReport. Each string in images is
     * sent as its own images[] pair, so three images give three repeated keys.
     */
    @FormUrlEncoded
    @POST("mmc/school_inspection_report")
    Call<SuccessResponse> submitSchoolInspectionReport(
            @Header("Authorization") String token,
            @Field("eiin") String eiin,
            @Field("institute_id") String instituteId,
            @Field("active_mmc") int activeMmc,
            @Field("active_laptop") int activeLaptop,
            @Field("active_projector") int activeProjector,
            @Field("active_dongle") int activeDongle,
            @Field("problem") String problem,
            @Field("remark") String remark,
            @Field("latitude") double latitude,
            @Field("longitude") double longitude,
            @Field("images[]") List<String> images
    );

    /**
     * Builds exactly the same request as submitSchoolInspectionReport, so any field change has to
     * be made in both declarations.
     */
    @FormUrlEncoded
    @POST("mmc/school_inspection_report")
    Call<SuccessResponse> submitInstrumentsInspectionReport(
            @Header("Authorization") String token,
            @Field("eiin") String eiin,
            @Field("institute_id") String instituteId,
            @Field("active_mmc") int activeMmc,
            @Field("active_laptop") int activeLaptop,
            @Field("active_projector") int activeProjector,
            @Field("active_dongle") int activeDongle,
            @Field("problem") String problem,
            @Field("remark") String remark,
            @Field("latitude") double latitude,
            @Field("longitude") double longitude,
            @Field("images[]") List<String> images
    );

    /**
     * Sends only the token; nothing here narrows the problem list by institute or user.
     */
    @GET("mmc/problems")
    Call<MmcInspectionProblemsResponse> getMmmInspectionProblems(
            @Header("Authorization") String token
    );

    /**
     * This is a POST even though it reads data. user_id, eiin, class_id and subject_id travel as
     * form fields alongside the token.
     */
    @FormUrlEncoded
    @POST("mmc/questions")
    Call<MmcInspectionQuestionsResponse> getMmmInspectionQuestions(
            @Header("Authorization") String token,
            @Field("user_id") int userId,
            @Field("eiin") String eiin,
            @Field("class_id") int classId,
            @Field("subject_id") int subjectId
    );

    /**
     * data is a single string field, so the caller must serialize any structured answers first.
     * The float average_rating is sent as its text, so 4.5 becomes 4.5.
     */
    @FormUrlEncoded
    @POST("mmc/class_inspection_report")
    Call<SuccessResponse> submitClassInspectionReport(
            @Header("Authorization") String token,
            @Field("eiin") String eiin,
            @Field("class_id") int classId,
            @Field("subject_id") int subjectId,
            @Field("total_students") int totalStudents,
            @Field("latitude") double latitude,
            @Field("longitude") double longitude,
            @Field("image_string") String imageString,
            @Field("content_type") int contentType,
            @Field("average_rating") float averageRating,
            @Field("data") String data
    );

    /**
     * Uses the same path as submitClassInspectionReport plus one extra content_variant field, so
     * the two methods build different forms for the same endpoint.
     */
    @FormUrlEncoded
    @POST("mmc/class_inspection_report")
    Call<SuccessResponse> submitClassInspectionReportDshe(
            @Header("Authorization") String token,
            @Field("eiin") String eiin,
            @Field("class_id") int classId,
            @Field("subject_id") int subjectId,
            @Field("total_students") int totalStudents,
            @Field("latitude") double latitude,
            @Field("longitude") double longitude,
            @Field("image_string") String imageString,
            @Field("content_variant") int contentVariant,
            @Field("content_type") int contentType,
            @Field("average_rating") float averageRating,
            @Field("data") String data
    );


    /**
     * This is the top of the area cascade. Ids from here go into getZilla's div_id, and zilla ids
     * go into getUpazilla.
     */
    @GET("mmc/divisions")
    Call<AreaResponse> getDivision(
            @Header("Authorization") String token
    );

    /**
     * The String divisionId is URL-encoded into {div_id}, so an id of 3 requests mmc/zillas/3.
     */
    @GET("mmc/zillas/{div_id}")
    Call<AreaResponse> getZilla(
            @Header("Authorization") String token,
            @Path("div_id") String divisionId
    );

    /**
     * Works like getZilla one level down: the zilla id fills {zilla_id} in the path.
     */
    @GET("mmc/upazillas/{zilla_id}")
    Call<AreaResponse> getUpazilla(
            @Header("Authorization") String token,
            @Path("zilla_id") String zillaId
    );

    /**
     * Each of the four list parameters holds JSONObjects. Retrofit converts each element with
     * toString, so each person goes as one JSON text under the repeated key. The counts are
     * separate ints that nothing here reconciles: total 10, attended 8, leave 1 and absent 1 add
     * up only if the caller made them match. Yes/no answers go as whatever Strings the caller
     * passes.
     */
    @FormUrlEncoded
    @POST("visit/institute")
    Call<SuccessResponse> submitInstituteVisit(
            @Header("Authorization") String token,
            @Field("division_id") String divisionId,
            @Field("zilla_id") String zillaId,
            @Field("upazilla_id") String upazilaId,
            @Field("eiin_number") String eiinNumber,
            @Field("institute_name") String instituteName,
            @Field("institute_address") String instituteAddress,
            @Field("institute_head") String instituteHead,
            @Field("designation_of_head") String designationOfHead,
            @Field("institute_mobile") String instituteMobile,
            @Field("institute_email") String instituteEmail,
            @Field("total_teacher") int totalTeacher,
            @Field("attended_teacher") int attendedTeacher,
            @Field("in_leave_teacher") int inLeaveTeacher,
            @Field("leave_teachers_list[]") ArrayList<JSONObject> leaveTeacherList,
            @Field("absent_teacher") int absentTeacher,
            @Field("absent_teachers_list[]") ArrayList<JSONObject> absentTeachertList,
            @Field("total_workers") int totalWorker,
            @Field("attended_workers") int attendedWorker,
            @Field("in_leave_workers") int inLeaveWorker,
            @Field("leave_workers_list[]") ArrayList<JSONObject> leaveWorkerList,
            @Field("absent_workers") int absentWorker,
            @Field("absent_workers_list[]") ArrayList<JSONObject> absentWorkerList,
            @Field("national_anthem_read") String nationalAnthemRead,
            @Field("moral_message_read") String moralMsgRead,
            @Field("flag_arrige") String flagArrige,
            @Field("is_coaching_applicable") String isCoachingApplicable,
            @Field("note_book_required") String noteBookRequired,
            @Field("extra_fees_allowed") String extraFeesAllowed,
            @Field("is_commitee_active") String isCommitteeActive,
            @Field("routine_and_subjective_lesson") String subjectiveLesson,
            @Field("student_regular_attendance_activity") String regularAttendant,
            @Field("have_purified_water") String purifiedWater,
            @Field("student_separate_class") String studentSeparateClass,
            @Field("have_playground") String playGround,
            @Field("liberation_war_corner") String liberationWarCorner,
            @Field("has_lunch_facility") String lunchFacility,
            @Field("student_regular_attendance_comment") String studentRegularAttendanceComment,
            @Field("officer_remarks") String officerComments,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("date") String imageDate,
            @Field("images[]") List<String> strings
    );

    /**
     * Uses the same path as submitInstituteVisit, with total_students and attended_students added
     * before the teacher fields. The server identifies fields by key, so their position in the
     * form does not matter.
     */
    @FormUrlEncoded
    @POST("visit/institute")
    Call<SuccessResponse> submitInstituteVisitDshe(
            @Header("Authorization") String token,
            @Field("division_id") String divisionId,
            @Field("zilla_id") String zillaId,
            @Field("upazilla_id") String upazilaId,
            @Field("eiin_number") String eiinNumber,
            @Field("institute_name") String instituteName,
            @Field("institute_address") String instituteAddress,
            @Field("institute_head") String instituteHead,
            @Field("designation_of_head") String designationOfHead,
            @Field("institute_mobile") String instituteMobile,
            @Field("institute_email") String instituteEmail,
            @Field("total_students") int totalStudents,
            @Field("attended_students") int attendedStudents,
            @Field("total_teacher") int totalTeacher,
            @Field("attended_teacher") int attendedTeacher,
            @Field("in_leave_teacher") int inLeaveTeacher,
            @Field("leave_teachers_list[]") ArrayList<JSONObject> leaveTeacherList,
            @Field("absent_teacher") int absentTeacher,
            @Field("absent_teachers_list[]") ArrayList<JSONObject> absentTeachertList,
            @Field("total_workers") int totalWorker,
            @Field("attended_workers") int attendedWorker,
            @Field("in_leave_workers") int inLeaveWorker,
            @Field("leave_workers_list[]") ArrayList<JSONObject> leaveWorkerList,
            @Field("absent_workers") int absentWorker,
            @Field("absent_workers_list[]") ArrayList<JSONObject> absentWorkerList,
            @Field("national_anthem_read") String nationalAnthemRead,
            @Field("moral_message_read") String moralMsgRead,
            @Field("flag_arrige") String flagArrige,
            @Field("is_coaching_applicable") String isCoachingApplicable,
            @Field("note_book_required") String noteBookRequired,
            @Field("extra_fees_allowed") String extraFeesAllowed,
            @Field("is_commitee_active") String isCommitteeActive,
            @Field("routine_and_subjective_lesson") String subjectiveLesson,
            @Field("student_regular_attendance_activity") String regularAttendant,
            @Field("have_purified_water") String purifiedWater,
            @Field("student_separate_class") String studentSeparateClass,
            @Field("have_playground") String playGround,
            @Field("liberation_war_corner") String liberationWarCorner,
            @Field("has_lunch_facility") String lunchFacility,
            @Field("student_regular_attendance_comment") String studentRegularAttendanceComment,
            @Field("officer_remarks") String officerComments,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("date") String imageDate,
            @Field("images[]") List<String> strings
    );

    /**
     * Replaces the teacher section with officers but keeps the four-list pattern: each leave or
     * absent list element is a JSONObject sent as its JSON text.
     */
    @FormUrlEncoded
    @POST("visit/office")
    Call<SuccessResponse> submitOfficeVisit(
            @Header("Authorization") String token,
            @Field("division_id") String divisionId,
            @Field("zilla_id") String zillaId,
            @Field("upazilla_id") String upazilaId,
            @Field("office_name") String officeName,
            @Field("name_of_head") String headName,
            @Field("designation_of_head") String headDesignation,
            @Field("office_address") String officeAddress,
            @Field("office_mobile") String officeMobile,
            @Field("office_email") String officeEmail,
            @Field("total_workers") int totalWorker,
            @Field("attended_workers") int attendedWorker,
            @Field("in_leave_workers") int inLeaveWorker,
            @Field("leave_workers_list[]") ArrayList<JSONObject> leaveWorkerList,
            @Field("absent_workers") int absentWorker,
            @Field("absent_workers_list[]") ArrayList<JSONObject> absentWorkerList,
            @Field("total_officers") int totalOfficer,
            @Field("attended_officers") int attendedOfficer,
            @Field("in_leave_officers") int inLeaveOfficer,
            @Field("leave_officers_list[]") ArrayList<JSONObject> leaveOfficerList,
            @Field("absent_officers") int absentOfficer,
            @Field("absent_officers_list[]") ArrayList<JSONObject> absentOfficerList,
            @Field("officer_remarks") String officerComments,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("date") String imageDate,
            @Field("images[]") List<String> strings
    );

    /**
     * Unlike the inspection calls, every value here is a String, including ids, counts and
     * coordinates, so the caller must format the numbers. For example, latitude 23.81 must already
     * be the text 23.81.
     */
    @FormUrlEncoded
    @POST("mmc/school_report")
    Call<SuccessResponse> submitMmcClassReport(
            @Header("Authorization") String token,
            @Field("class_name") String className,
            @Field("class_id") String classId,
            @Field("subject_id") String subjectId,
            @Field("subject_name") String subject,
            @Field("no_of_students") String noOfStudent,
            @Field("teacher_id") String teacherId,
            @Field("teacher_name") String teacherName,
            @Field("datetime") String imageDate,
            @Field("education_type_id") String typeEducationId,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("images[]") List<String> strings
    );

}
