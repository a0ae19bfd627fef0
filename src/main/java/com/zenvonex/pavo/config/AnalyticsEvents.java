/*
 * Defines a flat set of named string constants, each value starting with the prefix "DYT_" and
 * then naming a screen or area and an action, such as "DYT_Myaccount_mycase" or
 * "DYT_Set_clearthecache". There are no methods, instances or shared mutable state: every field is
 * public, static and final, so other code reads the values directly. The Javadoc above each field
 * mixes Chinese and English labels for the screen and action that the value is named after.
 */
package com.zenvonex.pavo.config;

/**
 * Each field is set from a string literal, which makes it a compile-time constant that the Java
 * compiler copies into every class that reads it; after changing a value, recompile those classes
 * or they keep the old text. The value, not the field name, is the text that leaves this class,
 * and the two often differ in spelling, e.g. verifyPhoneNumber holds
 * "DYT_Mobilephonenum_bertoverify", so match records by the exact value.
 */
public class AnalyticsEvents {

    /**
     * 启动应用
     */
    public static final String startApplication = "DYT_Start_application";

    /**
     * 退回到后台
     */
    public static final String retreatToBackground = "DYT_Retreattothebackground";

    /**
     * 唤醒应用
     */
    public static final String wakeUpApp = "DYT_Wakeuptheapplication";

    /**
     * 已注册到selectionarea    更换城市
     */
    public static final String registeredAreaSelection = "DYT_Registeredto_selectionarea";


    /**
     * 已注册到search    搜索
     */
    public static final String registeredSearch = "DYT_Registeredto_search";


    /**
     * 已注册到choiceofhospital    更换医院
     */
    public static final String registeredHospitalChoice = "DYT_Registeredto_choiceofhospital";



    /**
     * 注册后直接选择科室
     */
    public static final String registerDirectChooseDepartment = "DYT_Registerdirect_chooseDepartment";

    /**
     * 已注册直接注册
     */
    public static final String directRegisteredRegister = "DYT_Direct_registeredregistereddirect";


    /**
     * 已注册直接领先检查
     */
    public static final String directRegisteredLeadsExamine = "DYT_Direct_registeredregisteredleadsexaminesyoung";


    /**
     * 已注册直接mycase
     */
    public static final String registerDirectMyCase = "DYT_Registerdirect_mycase";


    /**
     * 已注册直接myreservation    mybooking
     */
    public static final String registerDirectMyReservation = "DYT_Registerdirect_myreservation";


    /**
     * 已注册直接health information
     */
    public static final String directRegisteredHealthInfo = "DYT_Direct_registeredhealthinformation";



    /**
     * makeanappointment with    选择城市
     */
    public static final String appointmentAreaSelection = "DYT_Makeanappointmentwith_selectionarea";


    /**
     * makeanappointment with    search
     */
    public static final String appointmentWithSearch = "DYT_Makeanappointmentwith_search";


    /**
     * makeanappointmentwithhospital selection
     */
    public static final String appointmentHospitalSelection = "DYT_Makeanappointmentwiththehospital_selection";



    /**
     * Departmentofhospitalinformation/list
     */
    public static final String departmentHospitalList = "DYT_Departmentofhospitalinformation_list";


    /**
     * Hospitalinformation/doctorrecommended
     */
    public static final String hospitalDoctorRecommended = "DYT_Hospitalinformation_doctorrecommended";


    /**
     * Hospitalinformation/Tingzheninformation
     */
    public static final String hospitalTingzhenInfo = "DYT_Hospitalinformation_Tingzheninformation";


    /**
     * Hospitalinformation/基本Information
     */
    public static final String hospitalBasicInfo = "DYT_Hospitalinformation_basicinformation";


    /**
     * Hospitalinformation/ collection or cancellation of hospital
     */
    public static final String hospitalCollectionToggle = "DYT_Hospitalinformation_collectionorcancellationofhospital";


    /**
     * Hospitalinformation/Department selection list
     */
    public static final String hospitalDepartmentSelectionList = "DYT_Hospitalinformation_DepartmentDepartment_selectionlist";


    /**
     * Hospitalinformation/医院医生推荐doctor recommended reservation
     */
    public static final String hospitalDoctorRecommendedReservation = "DYT_Hospitalinformation_doctorrecommended_reservation";


    /**
     * Hospitalinformation/医院医生推荐view details
     */
    public static final String hospitalDoctorRecommendedDetails = "DYT_Hospitalinformation_doctorrecommended_viewdetails";


    /**
     * Hospitalinformation/基本信息address
     */
    public static final String hospitalBasicAddress = "DYT_Hospitalinformation_basicinformation_address";


    /**
     * Hospitalinformation/basicinformation sent to mobile phones
     */
    public static final String hospitalBasicInfoSms = "DYT_Hospitalinformation_basicinformationsenttomobilephones";


    /**
     * Departmentofinformation/医院Department/医生清单
     */
    public static final String departmentDoctorList = "DYT_Departmentofinformation_DoctorList";


    /**
     * Departmentofinformation/doctorrecommended
     */
    public static final String departmentDoctorRecommended = "DYT_Departmentofinformation_doctorrecommended";


    /**
     * Briefintroductionofdepartmentinformation/Department
     */
    public static final String departmentBriefIntro = "DYT_Briefintroductionofdepartmentinformation_Department";


    /**
     * Departmentofinformation/医院Department/wenttothehospital
     */
    public static final String departmentWentToHospital = "DYT_Departmentofinformation_wenttothehospital";


    /**
     * Departmentofinformation/doctor/reservation清单
     */
    public static final String departmentDoctorReservationList = "DYT_Departmentofinformation_doctor_reservationlist";


    /**
     * Departmentofinformation/医院Department/医生清单view details
     */
    public static final String departmentDoctorListDetails = "DYT_Departmentofinformation_DoctorList_viewdetails";


    /**
     * Departmentofinformation/医院Department/doctorrecommended reservation
     */
    public static final String departmentDoctorRecommendedReservation = "DYT_Departmentofinformation_doctorrecommended_reservation";


    /**
     * Departmentofinformation/医院Department/doctor/doctorrecommended_view details
     */
    public static final String departmentDoctorRecommendedDetails = "DYT_Departmentofinformation_doctordoctorrecommended_details";


    /**
     * Details doctor/doctorprofile
     */
    public static final String doctorProfileDetails = "DYT_Details_doctordoctorprofile";


    /**
     * Details doctor/appointment
     */
    public static final String doctorAppointment = "DYT_Details_doctorappointment";


    /**
     * Thedetailsof_collection cancel
     */
    public static final String collectionCancel = "DYT_Thedetailsof_collectioncancel";


    /**
     * Doctor details/reservation
     */
    public static final String doctorReservation = "DYT_Doctordetails_reservation";


    /**
     * 预定信息填写页面/reservationbooking confirmation
     */
    public static final String bookingConfirmation = "DYT_Bookinginformation_confirmation";


    /**
     * 预定信息填写页面/reservationpatient information
     */
    public static final String bookingPatientInfo = "DYT_Bookinginformation_patientinformation";


    /**
     * 预定信息填写页面/reservation backhome
     */
    public static final String bookingBackHome = "DYT_Bookinginformation_backhome";



    /**
     * Thedoctor/SearchSearch
     */
    public static final String doctorSearch = "DYT_Thedoctor_SearchSearch";


    /**
     * Search/search hospital
     */
    public static final String searchHospital = "DYT_Searchsearch_hospital";


    /**
     * Search/Search history
     */
    public static final String searchHistory = "DYT_SearchSearch_History";


    /**
     * Search/SearchSearch
     */
    public static final String searchSearch = "DYT_Search_Search";


    /**
     * Adjust the search results/changethetypeofsearch
     */
    public static final String searchResultsChangeType = "DYT_Thesearchresults_changethetypeofsearch";


    /**
     * Adjust the search results/screening
     */
    public static final String searchResultsScreening = "DYT_Thesearchresults_screening";


    /**
     * Adjust the search results/choiceofhospital
     */
    public static final String searchResultsHospitalChoice = "DYT_Thesearchresults_choiceofhospital";


    /**
     * Adjust the search results/Doctorclicked doctor
     */
    public static final String searchResultsDoctor = "DYT_Thesearchresults_doctor";


    /**
     * Adjust the search results/SearchSearch
     */
    public static final String searchResultsSearch = "DYT_Thesearchresults_search";


    /**
     * Screening/area
     */
    public static final String screeningArea = "DYT_Screening_area";


    /**
     * Screening/hospitalgrade
     */
    public static final String screeningHospitalGrade = "DYT_Screening_hospitalgrade";


    /**
     * Screening/hospital
     */
    public static final String screeningHospital = "DYT_Screening_hospital";


    /**
     * Screening/determination
     */
    public static final String screeningDetermination = "DYT_Screening_determination";


    /**
     * Diseaseleadsexaminesyoung/departmentleadsexaminesyoung
     */
    public static final String diseaseLeadsDepartment = "DYT_Diseaseleadsexaminesyoung_departmentleadsexaminesyoung";


    /**
     * Leadsexaminesyoung/diseaseleadsexaminesyoung
     */
    public static final String leadsDiseaseLeads = "DYT_Leadsexaminesyoung_diseaseleadsexaminesyoung";


    /**
     * Departmentleadsexaminesyoung/chooseDepartment
     */
    public static final String departmentLeadsChooseDepartment = "DYT_Departmentleadsexaminesyoung_chooseDepartment";


    /**
     * Departmentofits/search
     */
    public static final String departmentSearch = "DYT_Departmentofits_search";


    /**
     * Chooseahospitalappointment registration
     */
    public static final String chooseHospitalRegistration = "DYT_Chooseahospitalappointmentregistration";


    /**
     * Makeanappointment/search
     */
    public static final String makeAppointmentSearch = "DYT_Makeanappointment_search";


    /**
     * Thedisease/betweenselectedsite
     */
    public static final String diseaseSelectedSite = "DYT_Thedisease_betweenselectedsite";


    /**
     * Diseasesymptomsleadsexaminesyoung/choice
     */
    public static final String diseaseSymptomsChoice = "DYT_Diseasesymptomsleadsexaminesyoung_choice";


    /**
     * Diseaseofits/search
     */
    public static final String diseaseSearch = "DYT_Diseaseofits_search";


    /**
     * Diseaseleadsexaminesyoung/answerquestions
     */
    public static final String diseaseAnswerQuestions = "DYT_Diseaseleadsexaminesyoung_answerquestions";


    /**
     * Healthreport/select the category
     */
    public static final String healthReportCategory = "DYT_Healthreport_selectioncategory";


    /**
     * Healthreport/checkinformation
     */
    public static final String healthReportCheckInfo = "DYT_Healthreport_checkinformation";


    /**
     * Myaccount/accountinformation
     */
    public static final String accountInfo = "DYT_Myaccount_accountinformation";


    /**
     * Myaccount/commonpatientmanagement
     */
    public static final String commonPatientManagement = "DYT_Myaccount_commonpatientmanagement";


    /**
     * Myaccount/mybookingregisternumber
     */
    public static final String myBookingRegisterNumber = "DYT_Myaccount_mybookingregisternumber";


    /**
     * Myaccount/mycase
     */
    public static final String myCase = "DYT_Myaccount_mycase";


    /**
     * Myaccount/myattention
     */
    public static final String myAttention = "DYT_Myaccount_myattention";


    /**
     * Myaccount/messagecenter
     */
    public static final String messageCenter = "DYT_Myaccount_messagecenter";


    /**
     * Myaccount/set
     */
    public static final String setting = "DYT_Myaccount_set";


    /**
     * Accountinformation/changeAvatar
     */
    public static final String changeAvatar = "DYT_Accountinformation_changeAvatar";


    /**
     * Accountinformation/changepassword
     */
    public static final String changePassword = "DYT_Accountinformation_changepassword";


    /**
     * Accountinformation/tomodifythepassword/modify
     */
    public static final String modifyPassword = "DYT_Accountinformation_tomodifythepassword_modify";


    /**
     * Accountinformation/changeAvatar/selectedfromthealbum
     */
    public static final String avatarFromAlbum = "DYT_Accountinformation_changeAvatar_selectedfromthealbum";


    /**
     * Accountinformation/changeAvatar/selectedfromthecamera
     */
    public static final String avatarFromCamera = "DYT_Accountinformation_changeAvatar_selectedfromthecamera";

    /**
     * logonaccountinformation/
     */
    public static final String logonAccount = "DYT_logonaccountin_formation";


    /**
     * Myaccount/usedtosavepeople/adddiagnosis
     */
    public static final String addCommonPatient = "DYT_Myaccount_usedtosavepeople_adddiagnosis";


    /**
     * Myaccount/commonpatient/deletepatients
     */
    public static final String deletePatients = "DYT_Myaccount_commonpatient_deletepatients";


    /**
     * Imakeanappointment/allalone
     */
    public static final String appointmentAlone = "DYT_Imakeanappointment_allalone";


    /**
     * Imakeanappointmenttobesingle/medicaltreatment
     */
    public static final String appointmentSingleMedical = "DYT_Imakeanappointmenttobesingle_medicaltreatment";


    /**
     * Ihavetocanceltheappointment/single
     */
    public static final String cancelAppointmentSingle = "DYT_Ihavetocanceltheappointment_single";


    /**
     * Ihavebeensingle/medicalappointmentregistration
     */
    public static final String singleRegistration = "DYT_Ihavebeensingle_medicalappointmentregistration";


    /**
     * Imakeanappointmenttoviewdetailsofsingle/registrationform
     */
    public static final String singleRegistrationDetails = "DYT_Imakeanappointmenttoviewdetailsofsingle_registrationform";


    /**
     * Myappointmentregistrationdetailsofsingle/tocancelanappointment
     */
    public static final String singleCancelAppointment = "DYT_Myappointmentregistrationdetailsofsingle__tocancelanappointment";


    /**
     * Thecase/newcase
     */
    public static final String newCase = "DYT_Thecase_newcase";


    /**
     * Thecase/newcases/added
     */
    public static final String newCaseAdded = "DYT_Thecase_newcases_added";


    /**
     * Thecase/caseset
     */
    public static final String caseSet = "DYT_Thecase_caseset";


    /**
     * Thecase/viewcasedetails
     */
    public static final String viewCaseDetails = "DYT_Thecase_viewcasedetails";


    /**
     * Thecase/screeningattendancerecord
     */
    public static final String screeningAttendance = "DYT_Thecase_screeningattendancerecord";


    /**
     * Thecase/newattendancerecords
     */
    public static final String newAttendanceRecords = "DYT_Thecase_newattendancerecords";


    /**
     * Thecase/newattendancerecords/add
     */
    public static final String addAttendanceRecords = "DYT_Thecase_newattendancerecords_add";


    /**
     * Myconcernaboutthe/doctor
     */
    public static final String concernDoctor = "DYT_Myconcernaboutthe_doctor";


    /**
     * Myconcernaboutthe/hospital
     */
    public static final String concernHospital = "DYT_Myconcernaboutthe_hospital";


    /**
     * Iseetheconcern/details
     */
    public static final String concernDetails = "DYT_Iseetheconcern_details";


    /**
     * Myconcern/hospitaldetailsview
     */
    public static final String concernHospitalDetails = "DYT_Myconcern_hospitaldetailsview";


    /**
     * InformationCenter/viewmessagedetails
     */
    public static final String viewMessageDetails = "DYT_InformationCenter_viewmessagedetails";


    /**
     * Set/aboutus 关于我们
     */
    public static final String aboutUs = "DYT_Set_aboutus";


    /**
     * Set/feedback
     */
    public static final String feedback = "DYT_Set_feedback";


    /**
     * Set/checkforupdates
     */
    public static final String checkForUpdates = "DYT_Set_checkforupdates";


    /**
     * Set/评分
     */
    public static final String score = "DYT_Set_score";


    /**
     * Set/clearthecache
     */
    public static final String clearCache = "DYT_Set_clearthecache";


    /**
     * Login/login
     */
    public static final String loginLogin = "DYT_login_login";


    /**
     * Login/Newuserregistration
     */
    public static final String loginNewUserRegistration = "DYT_login_Newuserregistration";


    /**
     * Login/forgotpassword
     */
    public static final String loginForgotPassword = "DYT_login_forgotpassword";


    /**
     * Verifythatthephonenumber/gettheverificationcode
     */
    public static final String verifyGetCode = "DYT_Verifythatthephonenumber_gettheverificationcode";


    /**
     * Mobilephonenumberverify
     */
    public static final String verifyPhoneNumber = "DYT_Mobilephonenum_bertoverify";


    /**
     * Mobilephonenumbertoverify/clausecheck
     */
    public static final String verifyClauseCheck = "DYT_Mobilephonenumbertoverify_clausecheck";



    /* tocompletetheregistration/completedregistration
     */
    public static final String completeRegistration = "DYT_Tocompletetheregistration_completedregistration";


    /**
     * Improvethepersonalinformation/submitted
     */
    public static final String improvePersonalSubmitted = "DYT_Improvethepersonalinformation_submitted";


    /**
     * Improvepersonalinformation/notfill/skipthisstep
     */
    public static final String improveSkipStep = "DYT_Improvepersonalinformation_notfill_skipthisstep";

}
