/*
 * Collects the HTTP endpoint addresses, each built by joining a path onto one shared HTTPS origin,
 * plus a few local folder paths and static HTML page addresses. Everything is a public static
 * final String, with no methods or mutable state. The last character decides what may follow: a
 * closing slash leaves room for an appended path segment, a closing "=" for an appended query
 * value, and any other ending means the address is complete as written.
 */
package com.zenvonex.pavo.config;

public class ApiUrls {

    /**
     * Every remote address here starts from this origin, either directly or through apiBaseUrl or
     * staticHtmlBase. Because it and every field built from it are constant expressions, the
     * compiler inlines their final text into the calling classes, so changing the origin also
     * requires rebuilding those classes.
     */
    public static final String baseUrl = "https://api.service.example";

    /**
     * ApiUrls.baseUrl and plain baseUrl name the same field, so the qualification changes nothing.
     * These four search endpoints share the "/api/v1/search/query" stem, and only filterSearch
     * ends in a slash for an appended segment.
     */
    public static final String filterGradedDoctor = ApiUrls.baseUrl + "/api/v1/search/query/filterGraded/doctor";
    public static final String searchQuery = baseUrl +  "/api/v1/search/query";
    public static final String filterGradedHospital = ApiUrls.baseUrl + "/api/v1/search/query/filterGraded/hospital";
    public static final String filterSearch = ApiUrls.baseUrl + "/api/v1/search/query/filter/";


    /**
     * newsHome and newsList end in a slash and take a trailing segment, while newsTags and
     * newsListAll are complete as written.
     */
    public static final String newsHome = baseUrl + "/api/v1/news/home/";
    public static final String newsTags = baseUrl + "/api/v1/news/tags";
    public static final String newsList = baseUrl + "/api/v1/news/list/";
    public static final String newsListAll = baseUrl + "/api/v1/news/list/all";

    public static final String myHome = baseUrl + "/api/v1/myhome/";
    public static final String isLogin = baseUrl + "/api/v1/account/isLogin/";
    public static final String newestVersionUrl = baseUrl + "/api/v1/app/getAppNewestVersion";

    public static final String logout = baseUrl + "/api/v1/account/logout/";

    //Favorite:
    public static final String addFavoriteHospital = baseUrl + "/api/v1/user/favorite/add/hospital/";
    public static final String addFavoriteDoctor = baseUrl + "/api/v1/user/favorite/add/doctor/";
    public static final String messageUpdate = baseUrl + "/api/v1/user/message/update/";

    //Base:
    public static final String hospitalList = baseUrl + "/api/v1/base/hospital/list/";
    public static final String hospitalInfo = baseUrl + "/api/v1/base/hospital/info/";
    public static final String departmentList = baseUrl + "/api/v1/base/department/list/";
    public static final String doctorHospitalTip = baseUrl + "/api/v1/base/doctor/hospitalTip/";
    public static final String hospitalSendSms = baseUrl + "/api/v1/base/hospital/sendSMS/";
    public static final String doctorList = baseUrl + "/api/v1/base/doctor/list/";
    public static final String doctorDepartmentTip = baseUrl + "/api/v1/base/doctor/departmentTip/";
    public static final String departmentInfo = baseUrl + "/api/v1/base/department/info/";
    public static final String doctorInfo = baseUrl + "/api/v1/base/doctor/info/";
    public static final String doctorServiceStatus = baseUrl + "/api/v1/base/doctor/getServiceStatus/";


    /**
     * All four patient and order endpoints here end in a slash, so a segment appended to them
     * becomes the last path element.
     */
    public static final String addPatient = baseUrl + "/api/v1/register/patient/add/";
    public static final String deletePatient = baseUrl + "/api/v1/register/patient/del/";
    public static final String deregistration = baseUrl + "/api/v1/register/order/deregistration/";
    public static final String patientCaptcha = baseUrl + "/api/v1/register/patient/getCaptcha/";

    //Register:
    public static final String resourceList = baseUrl + "/api/v1/register/resource/list/";
    public static final String resourceListTimes = baseUrl + "/api/v1/register/resource/list/times/";
    public static final String stopDiagHospital = baseUrl + "/api/v1/register/stopdiag/hospital/";
    public static final String bodyList = baseUrl + "/api/v1/guide/body/list";
    public static final String patientList = baseUrl + "/api/v1/register/patient/list/";
    /**
     * These three end with "?bodyId=", "?diseaseId=" and "?parentId=", so a value joined onto them
     * becomes the query parameter; diseaseByBodyId + "12", for example, gives the origin followed
     * by "/api/v1/guide/disease/getByBodyId?bodyId=12".
     */
    public static final String diseaseByBodyId = baseUrl + "/api/v1/guide/disease/getByBodyId?bodyId=";
    public static final String guideByDiseaseId = baseUrl + "/api/v1/guide/guide/getByDiseaseId?diseaseId=";
    public static final String guideListByParentId = baseUrl + "/api/v1/guide/guide/listByPId?parentId=";
    public static final String orderList = baseUrl + "/api/v1/register/order/list/";
    public static final String orderInfo = baseUrl + "/api/v1/register/order/info/";

    //User:
    public static final String favoriteDoctorGet = baseUrl + "/api/v1/user/favorite/get/doctor/";
    public static final String favoriteHospitalGet = baseUrl + "/api/v1/user/favorite/get/hospital/";
    public static final String messageList = baseUrl + "/api/v1/user/message/list";
    public static final String messageBatchRead = baseUrl + "/api/v1/user/message/batchRead";

    //     MyCase:
    public static final String deleteVisitRecord = baseUrl + "/api/v1/mycase/deleteVisitRecord/";
    /**
     * deleteVisitRecord and checkCaseExists end in a slash for an appended segment, as does
     * canBeViewCase further down; the entries between them are complete paths.
     */
    public static final String checkCaseExists = baseUrl + "/api/v1/mycase/checkIsExsitCase/";
    public static final String addCaseBaseInfo = baseUrl + "/api/v1/mycase/addCaseBaseInfo";
    public static final String favoriteDoctors = baseUrl + "/api/v1/user/favorite/doctors";
    public static final String favoriteHospitals = baseUrl + "/api/v1/user/favorite/hospitals";
    public static final String userCaseInfo = baseUrl + "/api/v1/mycase/getUserCaseInfo";
    public static final String updateCaseBaseInfo = baseUrl + "/api/v1/mycase/updateCaseBaseInfo";
    public static final String visitRecordByDate = baseUrl + "/api/v1/mycase/getVisitRecordByVisitDate";
    public static final String imgUpload = baseUrl + "/api/v1/mycase/imgUpload";
    public static final String viewVisitRecord = baseUrl + "/api/v1/mycase/viewVisitRecordById";
    public static final String addVisitRecord = baseUrl + "/api/v1/mycase/addVisitRecord";
    public static final String updateVisitRecord = baseUrl + "/api/v1/mycase/updateVisitRecord";
    public static final String canBeViewCase = baseUrl + "/api/v1/mycase/canBeViewCase/";

    public static final String settingPush = baseUrl + "/api/v1/common/common/settingPush/";
    public static final String feedback = baseUrl + "/api/v1/doctor/common/common/feedback";
    public static final String uploadFile = baseUrl + "/api/v1/common/file/upload";
    public static final String doctorExtra = baseUrl + "/api/v1/common/common/getDoctorExtra";

    public static final String articleList = baseUrl + "/api/v1/article/article/getList";
    public static final String articleFindById = baseUrl + "/api/v1/article/article/findById/";

    public static final String addExtraResource = baseUrl + "/api/v1/extraresource/extraResource/addExtraResource";

    public static final String canExtraResource = baseUrl + "/api/v1/extraresource/extraResource/canExtraResource";
    public static final String extraResourceDiagDate = baseUrl + "/api/v1/extraresource/extraResource/getDiagDate";

    public static final String extraResourceInfo = baseUrl + "/api/v1/extraresource/extraResource/getInfo/";
    public static final String extraResourceCancel = baseUrl + "/api/v1/extraresource/extraResource/cancel/";
    public static final String extraResourceList = baseUrl + "/api/v1/extraresource/extraResource/getList";

    //免费咨询
    public static final String addFreeConsultation = baseUrl + "/api/v1/consultation/freeConsultation/add";
    public static final String freeConsultationList = baseUrl + "/api/v1/consultation/freeConsultation/getList";
    public static final String findFreeConsultation = baseUrl + "/api/v1/consultation/freeConsultation/findFreeConsultation/";
    public static final String findSolution = baseUrl + "/api/v1/consultation/freeConsultation/findSolution/";
    public static final String replyFreeConsultation = baseUrl + "/api/v1/consultation/freeConsultation/reply";

    //送花
    public static final String giveFlower = baseUrl + "/api/v1/flower/flower/giveFlower";

    //评论
    public static final String saveComment = baseUrl + "/api/v1/comment/comment/saveComment";
    public static final String commentByRecordId = baseUrl + "/api/v1/comment/comment/getCommentByRecordId";

    //微站接口
    public static final String microstationHosp = baseUrl + "/api/v1/base/microstation/hosp/";

    //登录密码找回
    public static final String getCaptcha = baseUrl + "/api/v1/account/reset/getCaptcha/";
    public static final String validateCaptcha = baseUrl + "/api/v1/account/reset/validateCaptcha/";
    public static final String updateForgetPassword = baseUrl + "/api/v1/account/updateForgetPassword/";

    /**
     * apiBaseUrl already ends in "/api", so fields built from it start their own part at "/v1";
     * apiBaseUrl + "/v1/x" gives the same text as baseUrl + "/api/v1/x".
     */
    public static final String apiBaseUrl = baseUrl + "/api";

    /**
     * Same path as findFreeConsultation but with no trailing slash, so it names the endpoint
     * itself rather than a prefix for an appended segment.
     */
    public static final String findFreeConsultationList = apiBaseUrl + "/v1/consultation/freeConsultation/findFreeConsultation";
    public static final String freeConsultationSolved = apiBaseUrl + "/v1/consultation/freeConsultation/solved/";

    /**
     * Gives exactly the same text as giveFlower, because apiBaseUrl +
     * "/v1/flower/flower/giveFlower" equals baseUrl + "/api/v1/flower/flower/giveFlower".
     */
    public static final String giveFlowerAlt = apiBaseUrl + "/v1/flower/flower/giveFlower";

    /**
     * Ends in a slash, so a value appended to it becomes the last path segment.
     */
    public static final String areaByBaiduCityCode = apiBaseUrl + "/v1/base/area/getByBaiduCityCode/";

    /**
     * These five are relative folder paths, not URLs, and have no origin; pavoHtmlPath is pavoPath
     * with "/html" added, and cameraPath lies inside dcimPath and has slashes at both ends.
     */
    public static final String picturePath = "/picture/";
    public static final String pavoPath = "/pavo";
    public static final String pavoHtmlPath = "/pavo/html";
    public static final String cameraPath = "/DCIM/Camera/";
    public static final String dcimPath = "/DCIM";


    /**
     * Ends in a slash, so the page names below are appended without one; aboutUsUrl, for example,
     * becomes the origin followed by "/static/html/about_us.html".
     */
    public static final String staticHtmlBase = baseUrl + "/static/html/";
    public static final String aboutUsUrl = staticHtmlBase + "about_us.html";
    public static final String userProtocolUrl = staticHtmlBase + "userProtocol.html";
    public static final String extraResourceNoticeUrl = staticHtmlBase + "extraResourceNotice.html";

    /**
     * Ends with "?newsId=", so an id joined onto it is passed to the page as its query parameter.
     */
    public static final String articleUrl = staticHtmlBase + "artical.html?newsId=";

    public static final String registerUploadHeadUrl = baseUrl + "/api/v1/account/register/uploadHead";

    public static final String areaListUrl = apiBaseUrl + "/v1/base/area/list";
    public static final String searchDoctorUrl = baseUrl + "/api/v1/search/query/doctor";
    public static final String searchHospitalUrl = baseUrl + "/api/v1/search/query/hospital";
    public static final String registerCaptchaUrl = baseUrl + "/api/v1/account/register/getCaptcha/";
    public static final String registerValidateCaptchaUrl = baseUrl + "/api/v1/account/register/validateCaptcha/";
    public static final String registerSaveAccountUrl = baseUrl + "/api/v1/account/register/saveAccountInfo/";
    public static final String registerUpdateAccountUrl = baseUrl + "/api/v1/account/register/updateAcountInfo/";
    public static final String updatePasswordUrl = baseUrl + "/api/v1/account/updatePassword/";
    public static final String loginUrl = baseUrl + "/api/v1/account/login";
    public static final String standardDepartmentList = apiBaseUrl + "/v1/base/standardDepartment/list";
    public static final String standardDepartmentHospitalList = apiBaseUrl + "/v1/base/standardDepartment/hospitalList/";
    /**
     * Equal in text to departmentInfo, because apiBaseUrl supplies the "/api" segment; in the same
     * way, hospitalFavoriteGetUrl below equals favoriteHospitalGet.
     */
    public static final String departmentInfoUrl = apiBaseUrl + "/v1/base/department/info/";
    public static final String patientGetSelfUrl = apiBaseUrl + "/v1/register/patient/getSelf/";
    public static final String registrationUrl = apiBaseUrl + "/v1/register/order/registration/";
    public static final String hospitalFavoriteGetUrl = apiBaseUrl + "/v1/user/favorite/get/hospital/";

    /**
     * The annotation makes the compiler warn at each use; the value matches favoriteDoctorGet
     * character for character.
     */
    @Deprecated
    public static final String doctorFavoriteGetUrlDeprecated = apiBaseUrl + "/v1/user/favorite/get/doctor/";

}
