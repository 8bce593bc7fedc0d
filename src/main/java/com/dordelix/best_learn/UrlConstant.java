/*
 * Holds the client's endpoint table: each public static String is a URL template for one server
 * action, and any brace-delimited name such as {lessonId} is left for the caller to replace before
 * a request is sent. Most entries are built when the class is initialized, by appending a path and
 * query to baseUrl. A few are built from commonBaseUrl followed by YS. The rest are complete
 * literals: some on the same host but outside /ws, some on other hosts. The class declares no
 * methods, so it fixes only the host, path, action name, fixed query values and the placeholder
 * names a caller must supply.
 */
package com.dordelix.best_learn;

/**
 * Only static fields are declared and there is no constructor, so the compiler adds a public
 * no-argument one, and an instance would carry no state. A literal-initialized final field such as
 * baseUrl is a compile-time constant; the compiler copies it into each class that reads it, and
 * reading it does not initialize this class. Reading any concat-built field does initialize the
 * class. That runs every concat below once, in textual order.
 */
public class UrlConstant {
	
	/**
	 * Written out in full rather than built from baseUrl, although its prefix is the same text. As
	 * a compile-time constant it is inlined into readers, so an edit here needs those readers
	 * recompiled, and an edit to baseUrl never reaches it. Example: longitude 120.1, latitude 30.2
	 * and lessonId 7 turn the query into ...&longitude=120.1&latitude=30.2&lessonId=7.
	 */
	public static final
	String GET_ORGINFO_BY_LESSONID
	    = "http://api.studyhub.example/ws/trainLesson.do?action=getOrgInfoByLessonId&longitude={longitude}&latitude={latitude}&lessonId={lessonId}";
	
	public static final
	String baseUrl
	    = "http://api.studyhub.example/ws";
	public static final
	String commonBaseUrl
	    = "http://api.studyhub.example/";
	public static final
	String YS
	    = "ys/";
	/**
	 * Root of a second host, separate from the api host. It ends in a slash, so a relative
	 * resource path can be appended directly.
	 */
	public static final
	String domain
	    = "http://res.studyhub.example/";
	/**
	 * Because this value comes from a concat call, it is computed at class initialization and is
	 * not a compile-time constant. It therefore cannot be a switch case label or an annotation
	 * element value. Substituting bookName text that contains '&', '#' or '=' would split the
	 * query apart unless the filling code encodes it.
	 */
	public static final
	String GET_THREE_GOOD_SECRET
		=baseUrl.concat("/coursePackage.do?action=bookMain&pageNumber={pageNumber}&type={type}&categoryid={categoryid}&gradeid={gradeid}&bookName={bookName}");
	/**
	 * Requests the same getLitleManAccount action as GET_LITLEMAN_ACCOUNT further down. Choose
	 * between them by the exact placeholder names each expects, because a filler that binds values
	 * by name must match them character for character.
	 */
	public static final
	String GET_LITTLE_MAN_ACCOUNT_LIST
		=baseUrl.concat("/coursePackage.do?action=getLitleManAccount&pageNumber={pageNumber}&startTime={startTime}&endTIme={endTIme}");
	/**
	 * All four values, free-text content among them, are query placeholders. The comment text
	 * therefore has to be filled into the URL itself rather than sent separately.
	 */
	public static final
	String POST_EVALUATE
		=baseUrl.concat("/travelProduct.do?action=saveComment&content={content}&lessonId={lessonId}&satisfy={satisfy}&orderid={orderid}");
	/**
	 * Takes a single id placeholder. The query names only the action and that id.
	 */
	public static final
	String GET_TRIP_DETAIL_DIALOG_DATA
		=baseUrl.concat("/travelProduct.do?action=getProperty&id={id}");
	/**
	 * Identical to GET_FAMILY_TRIP_CATEGORY_DATA further down except for the trailing
	 * &type={type}. Use this one only when a type value is available to fill.
	 */
	public static final
	String GET_TRAVELBY_CATEGORYID
		=baseUrl.concat("/travelProduct.do?action=getTravelByCategoryId&longitude={longitude}&latitude={latitude}&id={id}&pageNumber={pageNumber}&type={type}");
	/**
	 * Identifies its target by outTradeNo alone; no other order field appears in the query.
	 */
	public static final
	String CONFIRM_GET_GOODS
		=baseUrl.concat("/coursePackage.do?action=changeSecretState&outTradeNo={outTradeNo}");
	public static final
	String GET_ALL_BOOK
		=baseUrl.concat("/coursePackage.do?action=getBookNameBySecretId&secretId={secretId}");
	/**
	 * Has no placeholders, only the fixed action. Any data the server needs must be supplied
	 * outside this query string.
	 */
	public static final
	String POST_OPEN_COURSE_COMMENT
		=baseUrl.concat("/publicClass.do?action=savePublicClassComment");
	/**
	 * Paged by pageNumber and scoped by videoId. Both are needed, because the template has no
	 * default for either.
	 */
	public static final
	String GET_MORE_PUBLIC_COURSE_COMMENT
		=baseUrl.concat("/publicClass.do?action=publicClassCommentList&pageNumber={pageNumber}&videoId={videoId}");
	public static final
	String GET_MORE_PUBLIC_COURSE_VEDIO
		=baseUrl.concat("/publicClass.do?action=listPublic&pageNumber={pageNumber}");
	/**
	 * The only value in the query is videoId; no price or coin amount is part of this template.
	 */
	public static final
	String BUY_SPECIAL_VIDEO
		=baseUrl.concat("/media.do?action=buyVideo&videoId={videoId}");
	/**
	 * Carries no placeholders and no user id, so nothing in the URL tells one user's request from
	 * another's.
	 */
	public static final
	String GET_MODULE_ACCESS_INFO
		=baseUrl.concat("/user.do?action=getHavingClassMoudule");
	/**
	 * Takes the same id and pageNumber pair as other paged travelProduct.do templates. Only the
	 * action value commentList sets it apart.
	 */
	public static final
	String GET_FAMILY_TRIP_MORE_DATA
		=baseUrl.concat("/travelProduct.do?action=commentList&id={id}&pageNumber={pageNumber}");
	/**
	 * This and UPDATE_MY_WISH below carry no placeholders. The two strings differ only in the
	 * action name.
	 */
	public static final
	String ADD_MY_WISH
		=baseUrl.concat("/user.do?action=addMywish");
	public static final
	String UPDATE_MY_WISH
		=baseUrl.concat("/user.do?action=updateMywish");
	/**
	 * GET_MY_WISH and GET_MY_WISH2 share the uid placeholder. The only difference is the action
	 * name, getMyWish versus getMyWish2.
	 */
	public static final
	String GET_MY_WISH
		= baseUrl.concat("/user.do?action=getMyWish&uid={uid}");
	public static final
	String GET_MY_WISH2
		= baseUrl.concat("/user.do?action=getMyWish2&uid={uid}");
	/**
	 * Has the same uid and tid shape as CONFIRM_SMALL_TARGET_STATU below; the two differ only in
	 * action name. FINISH_BIG_TARGET, next, needs tid but no uid.
	 */
	public static final
	String CONFIRM_BIG_TARGET
		=baseUrl.concat("/user.do?action=confirmBigTarget&uid={uid}&tid={tid}");
	public static final
	String FINISH_BIG_TARGET
		=baseUrl.concat("/user.do?action=finishBigTarget&tid={tid}");
	/**
	 * The field name is in lower camel case and spelled exactly like its action value. Renaming
	 * the field must not touch the action text inside the string.
	 */
	public static final
	String finshSamllTarget
		=baseUrl.concat("/user.do?action=finshSamllTarget&id={id}");
	public static final
	String UPDATE_MY_BIG
		=baseUrl.concat("/user.do?action=updateBig");
	/**
	 * Neither this exchange entry nor the next has a placeholder; they differ only in the
	 * myselfws.do action name.
	 */
	public static final
	String  EXCHANGE_FLOWER_INFO
		=baseUrl.concat("/myselfws.do?action=getStarsByFlowers");
	public static final
	String  EXCHANGE_HEART_INFO
		=baseUrl.concat("/myselfws.do?action=getStarsByHeart");
	/**
	 * Needs both uid and funcCode. The fixed part names only the countClicks action.
	 */
	public static final
	String COUNT_CLICKS
		=baseUrl.concat("/user.do?action=countClicks&uid={uid}&funcCode={funcCode}");
	/**
	 * Its single id placeholder picks the item for the getScrollMark action.
	 */
	public static final
	String GET_ACTIVITY_NOTICE_INFO
		=baseUrl.concat("/myselfws.do?action=getScrollMark&id={id}");
	/**
	 * Same action as GET_LITTLE_MAN_ACCOUNT_LIST near the top, with pageNumber, startTime and
	 * endTime placeholders.
	 */
	public static final
	String GET_LITLEMAN_ACCOUNT
		=baseUrl.concat("/coursePackage.do?action=getLitleManAccount&pageNumber={pageNumber}&startTime={startTime}&endTime={endTime}");
	public static final
	String CONFIRM_SMALL_TARGET_STATU
		=baseUrl.concat("/user.do?action=confirmSmallTarget&uid={uid}&tid={tid}");
	/**
	 * A single stringIds placeholder carries every id. Whatever separator joins several ids must
	 * not be an unencoded '&', or the query would split.
	 */
	public static final
	String DELETE_TIME_BOX_DATA
		=baseUrl.concat("/user.do?action=delTimeMachine&stringIds={stringIds}");
	/**
	 * No placeholders; the action alone selects the default paper.
	 */
	public static final
	String GET_DEFAULT_REGISTER_PAPER
		= baseUrl.concat("/user.do?action=getDefaultRegisterPaper");
	/**
	 * Paged by pageNumber only; no user id appears in the query.
	 */
	public static final
	String GET_WAITING_COMMENT_PACKAGE_LIST
		= baseUrl.concat("/coursePackage.do?action=waitComment&pageNumber={pageNumber}");
	/**
	 * Five placeholders, including content and fileId. As with the other comment templates, the
	 * text travels in the query.
	 */
	public static final
	String SUBMIT_LITTLE_MAN       
		= baseUrl.concat("/coursePackage.do?action=submitLittleComment&content={content}&lessonId={lessonId}&satisfy={satisfy}&fileId={fileId}&orderId={orderId}");
	/**
	 * uid is fixed at 0 inside the template rather than being a placeholder, so no other uid can
	 * be sent through it. Only paperId, uniqueKey and score are filled in.
	 */
	public static final
	String SHARE_DEFAULT_REGISTER_PAPER
		= baseUrl.concat("/contest.do?action=getContestDetailsByPaperId&paperId={paperId}&uniqueKey={uniqueKey}&uid=0&score={score}");
	/**
	 * No placeholders. The action name is the whole request key.
	 */
	public static final
	String GET_HAVE_BIND_ORG
		= baseUrl.concat("/organization.do?action=getOrgJoinByUid");
	/**
	 * A single value placeholder is the only input besides the fixed action.
	 */
	public static final
	String GET_FIRST_EXAM 
		= baseUrl.concat("/user.do?action=getDefaultTestPaper&value={value}");
	/**
	 * Its action is yxhRegister, while USER_POST_REG_YXH further down uses yxhRegister2. The
	 * numeric suffixes of field and action do not line up, so choose by the action.
	 */
	public static final
	String USER_POST_REG_YXH1
		= baseUrl.concat("/user.do?action=yxhRegister");
	/**
	 * This and the next two differ only in the fixed ptype value: 7, 9 and 6. pageNumber is fixed
	 * at 1, so each returns only the first page, and later pages need a template with a pageNumber
	 * placeholder.
	 */
	public static final
	String GET_ALL_CONTEST_URL
		= baseUrl.concat("/bbsws.do?action=showallCompetition&pageNumber=1&forumcode=XXDD_FDGG&ptype=7");
	public static final
	String GET_ALL_ANQUAN_URL
		= baseUrl.concat("/bbsws.do?action=showallCompetition&pageNumber=1&forumcode=XXDD_FDGG&ptype=9");
	public static final
	String GET_MATH_CHINESE_CONTEST_URL
		= baseUrl.concat("/bbsws.do?action=showallCompetition&pageNumber=1&forumcode=XXDD_FDGG&ptype=6");
	
	/**
	 * Differs from GET_DOWNLOADED_PAPERS further down: this one takes pageNumber and type, while
	 * that one takes uid and type.
	 */
	public static final
	String GET_DOWNLOADED_PAPERS2
		= baseUrl.concat("/consolidate.do?action=getDownloadedPapers&pageNumber={pageNumber}&type={type}");
	/**
	 * sponsorId selects whose children are listed, and pageNumber pages the result.
	 */
	public static final
	String GET_DONATED_CHILDREN
		= baseUrl.concat("/sponsor.do?action=listChildren&sponsorId={sponsorId}&pageNumber={pageNumber}");
	public static final
	String GET_DONATED_HISTORY
		= baseUrl.concat("/sponsor.do?action=listDonation&uid={uid}&pageNumber={pageNumber}");
	/**
	 * Scoped by three region names with no paging placeholder. Every result comes back in one
	 * response.
	 */
	public static final
	String GET_HOT_STAR_ACTIVITY
		= baseUrl.concat("/coursePackage.do?action=getStarActivityList&province={province}&city={city}&area={area}");
	/**
	 * Same action and fixed forumcode as the three ptype entries above, but with neither ptype nor
	 * pageNumber in the query.
	 */
	public static final
	String GET_MODULE_KNOWLEDGE_CONTEST 
	    = baseUrl.concat("/bbsws.do?action=showallCompetition&forumcode=XXDD_FDGG");
	/**
	 * forumcode is a placeholder here, unlike the contest entries, while pageNumber stays fixed at
	 * 1.
	 */
	public static final
	String GET_MODULE_HABIT_WORLD 
	    = baseUrl.concat("/happyreadingws.do?action=getAllHappyReadPage&forumcode={forumcode}&pageNumber=1");
	/**
	 * videoUrl and videoImg are URLs substituted into this query. Their own '?', '&' and '='
	 * characters would otherwise be read as part of this query, so they must be encoded when
	 * filled in.
	 */
	public static final
	String SAVEINV_ITATION
		= baseUrl.concat("/trainLesson.do?action=saveInvitation&categoryId={categoryId}&content={content}&title={title}&pictureType={pictureType}&type={type}&videoImg={videoImg}&videoUrl={videoUrl}");
	/**
	 * Paged by pageNumber only.
	 */
	public static final
	String GET_INVATATION_LIST
		= baseUrl.concat("/trainLesson.do?action=getInvitations&pageNumber={pageNumber}");
	/**
	 * Has no placeholders, unlike COMMENT_INVATATION_COMMENT_LIST below, which needs pageNumber
	 * and id.
	 */
	public static final
	String COMMENT_INVATATION
		= baseUrl.concat("/trainLesson.do?action=saveInvitationComment");
	public static final
	String COMMENT_INVATATION_COMMENT_LIST
		= baseUrl.concat("/trainLesson.do?action=getInvitationCommentList&pageNumber={pageNumber}&id={id}");
	/**
	 * The link value is itself a URL, so the same encoding need applies as for SAVEINV_ITATION's
	 * video fields.
	 */
	public static final
	String SAVE_INVITATION_LINK
		= baseUrl.concat("/trainLesson.do?action=saveInvitationLink&link={link}");
	public static final
	String GET_INVATATION_DETAIL
		= baseUrl.concat("/trainLesson.do?action=getInvitationById&id={id}");
	/**
	 * Served from share.do rather than trainLesson.do. It needs only the invitation id.
	 */
	public static final
	String SHARE_INVITATION_URL
	    = baseUrl.concat("/share.do?action=shareInvitation&id={id}");
	/**
	 * Pages items of one category: id picks the category and pageNumber the page.
	 */
	public static final
	String GET_NEWS_LIST_DATA
		= baseUrl.concat("/trainLesson.do?action=getInvitationsByCategoryId&id={id}&pageNumber={pageNumber}");
	public static final
	String GET_THREE_GOOD_HEADLINE_DATA
		= baseUrl.concat("/trainLesson.do?action=getInvitationCategory");
	/**
	 * reply is free text carried in the query alongside id.
	 */
	public static final
	String GET_TEACHER_PINGLUN
		= baseUrl.concat("/threeGoodElement.do?action=saveAdviceReply&id={id}&reply={reply}");
	/**
	 * Same parameters as GET_NEW_BIG_COURSE_CLASSIFY below. Only the action,
	 * getOrgBySmallCategoryId2 versus getOrgByCategoryId2, differs. Both add city to the older
	 * non-2 variants further down.
	 */
	public static final
	String GET_NEW_SMALL_COURSE_CLASSIFY
		= baseUrl.concat("/trainLesson.do?action=getOrgBySmallCategoryId2&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}&city={city}");
	public static final
	String GET_NEW_BIG_COURSE_CLASSIFY
		= baseUrl.concat("/trainLesson.do?action=getOrgByCategoryId2&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}&city={city}");
	/**
	 * No placeholders; the action alone is fixed.
	 */
	public static final
	String SAVE_EXPRESS_INFO
		= baseUrl.concat("/secret.do?action=saveUserSecretRelation");
	public static final
	String GET_READING_THINKING_DETAIL
		= baseUrl.concat("/coursePackage.do?action=getReadInspirationById&id={id}");
	/**
	 * Needs both orderId and bookId. GET_READING_THINKING_DETAIL above needs only id.
	 */
	public static final
	String GET_READING_THINKING
		= baseUrl.concat("/coursePackage.do?action=getReadInspiration&orderId={orderId}&bookId={bookId}");
	/**
	 * secretId, bookId and pageNumber together pick one page of one book.
	 */
	public static final
	String GET_OPEN_READINGS
		= baseUrl.concat("/coursePackage.do?action=getReadInspirationByBookId&secretId={secretId}&bookId={bookId}&pageNumber={pageNumber}");
	public static final
	String GET_READING_THINKING_LIST
		= baseUrl.concat("/coursePackage.do?action=getReadInspirationBySecretId&secretId={secretId}&pageNumber={pageNumber}");
	/**
	 * Requires both packageId and orderId. GET_PACKAGE_COURSE_INFO further down takes the same
	 * pair under a different action.
	 */
	public static final
	String GET_SECRET_PACKAGE_COURSE_INFO
		= baseUrl.concat("/coursePackage.do?action=getBookOrderInfo&packageId={packageId}&orderId={orderId}");
	/**
	 * money and description are both query placeholders, so the amount goes out as URL text.
	 */
	public static final
	String SAVE_MONEY_SURE
	    = baseUrl.concat("/user.do?action=saveMoney&toUid={toUid}&money={money}&description={description}&packageId={packageId}&enrollInfoId={enrollInfoId}");
	/**
	 * Combines uid, packageId and enrollInfoId with pageNumber.
	 */
	public static final
	String GET_SUMMONEY_BYALLID
		= baseUrl.concat("/user.do?action=getSumMoneyByAllId&uid={uid}&packageId={packageId}&enrollInfoId={enrollInfoId}&pageNumber={pageNumber}");
	public static final
	String GET_ORG_BIND_EXCHANGE_COINS
		= baseUrl.concat("/organization.do?action=setOrgJoin");
	/**
	 * The action is getTeachers2; GET_TEACHER_INFO1 further down uses getTeachers with a different
	 * parameter set.
	 */
	public static final
	String GET_TEACHER_INFO2
		= baseUrl.concat("/consolidate.do?action=getTeachers2&termType={termType}&subjectid={subjectid}&gradeId={gradeId}&midTerm={midTerm}&tid={tid}");
	public static final
	String GET_ADVERTISMENT_URL 
	    = baseUrl.concat("/share.do?action=getAdvertisementById&id={id}");
	/**
	 * Takes coordinates plus province, city and area names, five placeholders in all.
	 */
	public static final
	String GET_INDEX_MAIN_DATA
		= baseUrl.concat("/trainLesson.do?action=main&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}");
	public static final
	String GET_THREE_GOOD_COMBO_DISTANCE 
		= baseUrl.concat("/coursePackage.do?action=getDistance");
	public static final
	String GET_THREE_GOOD_EVALUATE
		= baseUrl.concat("/threeGoodElement.do?action=getLessonCommmentStatistics&id={id}");
	/**
	 * type selects the banner set, and the three region names scope it.
	 */
	public static final
	String GET_THREE_GOOD_PACKAGE_SLIDE_DATA
		= baseUrl.concat("/banner.do?action=getBannersByType&type={type}&province={province}&city={city}&area={area}");
	public static final
	String GET_HAVE_FINISHED_PACKAGE_LIST
		= baseUrl.concat("/coursePackage.do?action=haveFinish&pageNumber={pageNumber}");
	public static final
	String GET_EXCHANGE_YUEDING
		= baseUrl.concat("/threeGoodElement.do?action=changeAppointStatus&id={id}&status={status}");
	/**
	 * The region placeholders appear here in the order province, area, city, unlike the province,
	 * city, area order elsewhere. A filler that binds values by position rather than by name must
	 * follow this order.
	 */
	public static final
	String REINFO_RCELESSON_MAIN
		= baseUrl.concat("/coursePackage.do?action=reinforceLessonMain&pageNumber={pageNumber}&distance={distance}&longitude={longitude}&latitude={latitude}&province={province}&area={area}&city={city}");
	/**
	 * id and coins are the only inputs; this differs from GET_EXCHANGE_YUEDING above by action and
	 * by coins replacing status.
	 */
	public static final
	String GET_COINS_EXCHANGE
		= baseUrl.concat("/threeGoodElement.do?action=changeAppointStatusCoins&id={id}&coins={coins}");
	/**
	 * searchParam is free text, so '&' or '#' in it needs encoding.
	 */
	public static final
	String SEARCH_UNBOUND_INSTITUTION_USERS
		= baseUrl.concat("/organization.do?action=getAllOrg&pageNumber={pageNumber}&searchParam={searchParam}");
	/**
	 * Same action as SEARCH_FAMILY_TRIP_PRODUCT further down, plus a trailing type placeholder.
	 */
	public static final
	String SEARCH_SLAB_PRODUCT
	    = baseUrl.concat("/travelProduct.do?action=searchTravel&longitude={longitude}&latitude={latitude}&keywords={keywords}&pageNumber={pageNumber}&type={type}");
	/**
	 * No placeholders; the action alone is fixed.
	 */
	public static final
	String SAVE_SEND_GIFT_INFO
	    = baseUrl.concat("/coursePackage.do?action=saveUserRelation");
	/**
	 * Points at an external reverse-geocoding host rather than the app's server, so it does not
	 * follow baseUrl. Only l and type are passed.
	 */
	public static final
	String GET_SELECT_CITY
	    = "http://gc.ditu.aliyun.com/regeocoding?l={l}&type={type}";
	/**
	 * Nine placeholders, so a filler must supply type, categoryid, paging, both coordinates, three
	 * region names and distance.
	 */
	public static final
	String GET_THREE_GOOD_PACKAGE
		= baseUrl.concat("/coursePackage.do?action=coursePackageMain&type={type}&categoryid={categoryid}&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}&distance={distance}");
	/**
	 * The placeholder is spelled categoryId here, while GET_THREE_GOOD_PACKAGE above uses
	 * categoryid. Fillers keyed by name must match each spelling.
	 */
	public static final
	String GETLITTLE_LESSONBY_CATEGORYID
		= baseUrl.concat("/coursePackage.do?action=getLittleLessonBycategoryId&categoryId={categoryId}&province={province}&city={city}&area={area}");
	public static final
	String GET_LITTLE_DETAIL 
		= baseUrl.concat("/coursePackage.do?action=getLittleById&id={id}");
	public static final
	String GET_LITTLE_CATEGORY_LISTNEW
		= baseUrl.concat("/coursePackage.do?action=getLittleCategoryListNew&province={province}&city={city}&area={area}&name={name}");
	/**
	 * Built in two left-to-right concat steps, commonBaseUrl then YS, before the path suffix.
	 */
	public static final
	String GET_DELETE_ELEMENT
		= commonBaseUrl.concat(YS).concat("/yxhUser.do?action=deleteTemplateContent&id={id}");
	/**
	 * SEARCH_SLAB_PRODUCT above uses the same action and adds a type placeholder.
	 */
	public static final
	String SEARCH_FAMILY_TRIP_PRODUCT
	    = baseUrl.concat("/travelProduct.do?action=searchTravel&longitude={longitude}&latitude={latitude}&keywords={keywords}&pageNumber={pageNumber}");
	/**
	 * Same as SEARCH_COURSE_ORG_LIST next, with a city placeholder added at the end.
	 */
	public static final
	String SEARCH_INDEX_COURSE_ORG_LIST
	    = baseUrl.concat("/trainLesson.do?action=search&longitude={longitude}&latitude={latitude}&type={type}&keywords={keywords}&pageNumber={pageNumber}&city={city}");
	public static final
	String SEARCH_COURSE_ORG_LIST
	    = baseUrl.concat("/trainLesson.do?action=search&longitude={longitude}&latitude={latitude}&type={type}&keywords={keywords}&pageNumber={pageNumber}");
	/**
	 * img and url are URL values placed inside the query, so the same encoding need applies as for
	 * other embedded links.
	 */
	public static final
	String POST_UPLOAD_SP
	    = baseUrl.concat("/growthTime.do?action=saveGrowthTimeVideo&img={img}&url={url}&title={title}&videoDesc={videoDesc}");
	public static final
	String GET_SPECIAL_TRAINLESSON
	    = baseUrl.concat("/trainLesson.do?action=getTrainLessonByKnowledgeId&knowledgeId={knowledgeId}&childId={childId}&pageNumber={pageNumber}");
	/**
	 * TRAVE_LORDER2 further down has the same action and adds type.
	 */
	public static final
	String GET_TRIP_LIST
	    = baseUrl.concat("/travelProduct.do?action=travelOrder2&isUsed={isUsed}&pageNumber={pageNumber}");
	/**
	 * status filters the user's coupons, and pageNumber pages them.
	 */
	public static final
	String GET_USER_CARD
	    = baseUrl.concat("/coupon.do?action=myCoupon&uid={uid}&status={status}&pageNumber={pageNumber}");
	/**
	 * Takes region ids (provinceid, cityid, areaid) rather than the province, city, area names
	 * most other entries use.
	 */
	public static final
	String GET_EXPERIENCE_PAVILION_LIST
	    = baseUrl.concat("/aflatunMember.do?action=aflatunInfoList&provinceid={provinceid}&cityid={cityid}&areaid={areaid}");
	public static final
	String GET_COMMENT_DATA_BY_TEACHER
	    = baseUrl.concat("/trainLesson.do?action=getCourseCommentData&pageNumber={pageNumber}");
	/**
	 * parentUid is named separately from the uid placeholder used elsewhere.
	 */
	public static final
	String GET_PARENTS_EVALUATE_LIST
	    = baseUrl.concat("/trainLesson.do?action=getChildList&parentUid={parentUid}&pageNumber={pageNumber}");
	/**
	 * The action is yxhRegister2; USER_POST_REG_YXH1 above uses yxhRegister.
	 */
	public static final String USER_POST_REG_YXH
			= baseUrl.concat("/user.do?action=yxhRegister2");
	public static final
	String GET_TEMPLATE_CONTENT
		= commonBaseUrl.concat(YS).concat("yxhUser.do?action=templateDetial&id={id}");
	/**
	 * templateId is the only placeholder. The aflatunLesson.do GET_SET_COURSE_COMMENT further down
	 * has none.
	 */
	public static final
	String GET_SET_COURSE_COMMENT1
		= baseUrl.concat("/trainLesson.do?action=getSetCourseComment&templateId={templateId}");
	public static final
	String GET_SELECTABLE_INFO
		= baseUrl.concat("/consolidate.do?action=getSelectableInfo");
	/**
	 * The character between UNIT and PAPER2 in this name is a full-width low line (U+FF3F), a
	 * legal Java identifier character that is distinct from the ASCII underscore. References must
	 * use that exact character or they will not compile.
	 */
	public static final
	String GET_UNIT＿PAPER2
		= baseUrl.concat("/consolidate.do?action=getUnitPapers2&uid={uid}&teacherId={teacherId}&unitId={unitId}");
	/**
	 * The name contains the same full-width low line. It takes the same seven placeholders as
	 * GET_TERM＿PAPER further down, under the action getTermPapers2.
	 */
	public static final
	String GET_TERM＿PAPER2
		= baseUrl.concat("/consolidate.do?action=getTermPapers2&uid={uid}&teacherId={teacherId}&termId={termId}&midTerm={midTerm}&tid={tid}&subjectid={subjectid}&gradeid={gradeid}");
	/**
	 * Adds ptype to DOWNLOAD_PAPER further down. DELETE_DOWNLOAD_PAPERS2 follows the same pattern.
	 */
	public static final
	String DOWNLOAD_PAPER2
		= baseUrl.concat("/consolidate.do?action=downloadPaper2&uid={uid}&paperid={paperid}&ptype={ptype}");
	/**
	 * Also uses the full-width low line in its name, and takes unitId and type.
	 */
	public static final
	String GET_KNOWLEDGE_POINT＿INFO
		= baseUrl.concat("/consolidate.do?action=getKnowledge&unitId={unitId}&type={type}");
	public static final
	String GET_KNOWLEDGE_POINT＿PAPER
		= baseUrl.concat("/consolidate.do?action=getKnowledgePapers&uid={uid}&teacherId={teacherId}&knowledgeId={knowledgeId}");
	/**
	 * GET_INTO_TEST_PAPERS further down uses the same getExamPaper action and adds uid.
	 */
	public static final
	String GET_EXAMP_APER 
	    = baseUrl.concat("/consolidate.do?action=getExamPaper&id={id}");
	public static final
	String GET_EXAMPAPER_LIST
	    = baseUrl.concat("/bbsws.do?action=getExamPaperList&ptype={ptype}&pageNumber={pageNumber}");
	/**
	 * Its string is equal, character for character, to GET_COURSE_CLASSIFY. The two are still
	 * separate String objects because concat returns a new string for a non-empty argument, so
	 * compare them with equals, not ==.
	 */
	public static final
	String GET_BIG_COURSE_CLASSIFY = baseUrl.concat("/trainLesson.do?action=getOrgByCategoryId&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}");
	public static final
	String GET_SMALL_COURSE_CLASSIFY = baseUrl.concat("/trainLesson.do?action=getOrgBySmallCategoryId&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}");
	public static final
	String GET_SN_LESSON_DETAIL 
		= baseUrl.concat("/trainLesson.do?action=getSNOrgByLessonId&lessonId={lessonId}");
	public static final
	String GET_LESSON_DETAIL = baseUrl.concat("/trainLesson.do?action=lessonDetail&id={id}");
	/**
	 * GET_ORG_MORE_LIST3 next uses the same getCircleOrg action and adds startDistance and
	 * endDistance.
	 */
	public static final
	String GET_ORG_GOLD_LIST =  baseUrl.concat("/trainLesson.do?action=getCircleOrg&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}");
	public static final
	String GET_ORG_MORE_LIST3 =  baseUrl.concat("/trainLesson.do?action=getCircleOrg&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&startDistance={startDistance}&endDistance={endDistance}");
	/**
	 * The action is getMoreOrgs2, while GET_ORG_MORE_LIST4 below uses getMoreOrgs3 with city.
	 * Field suffixes do not track action suffixes.
	 */
	public static final
	String GET_ORG_MORE_LIST2 = baseUrl.concat("/trainLesson.do?action=getMoreOrgs2&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}");
	public static final
	String GET_ORG_MORE_LIST4 = baseUrl.concat("/trainLesson.do?action=getMoreOrgs3&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&city={city}");
	public static final
	String GET_ORG_MORE_LIST = baseUrl.concat("/trainLesson.do?action=getMoreOrgs&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}");
	/**
	 * categoryid and typeid are its only inputs, with no paging.
	 */
	public static final
	String GET_SN_LESSON_LIST = baseUrl.concat("/trainLesson.do?action=getLessonByCategory&categoryid={categoryid}&typeid={typeid}");
	/**
	 * Scoped by oid, with coordinates supplied alongside it.
	 */
	public static final
	String GET_ORG_DETAIL = baseUrl.concat("/trainLesson.do?action=getOrgInfo&oid={oid}&longitude={longitude}&latitude={latitude}");
	public static final
	String GET_ORG_COMMENT_NUM_LIST = baseUrl.concat("/trainLesson.do?action=getCommentSummary&oid={oid}");
	/**
	 * One uids placeholder carries every user id for the record, so any list separator must
	 * survive in a query.
	 */
	public static final
	String SAVE_CLASS_RECORD_INFO = baseUrl.concat("/trainLesson.do?action=saveClassRecord&lessonId={lessonId}&uids={uids}");
	public static final
	String GET_MESSAGE_LIST = baseUrl.concat("/trainLesson.do?action=getCommentReplyByUid&pageNumber={pageNumber}");
	/**
	 * Needs both oid and lessonId along with coordinates.
	 */
	public static final
	String GET_ORG_LESSON_DETAIL =baseUrl.concat("/trainLesson.do?action=getOrgByLessonId&longitude={longitude}&latitude={latitude}&oid={oid}&lessonId={lessonId}");
	public static final
	String GET_ORG_COMMENT_LIST = baseUrl.concat("/trainLesson.do?action=getCommentData&type={type}&oid={oid}&pageNumber={pageNumber}");
	/**
	 * Combines paging, a time window, type and three region names.
	 */
	public static final
	String GET_EDUCATIONAL_FUND =baseUrl.concat("/trainLesson.do?action=getEducationalFound&pageNumber={pageNumber}&startTime={startTime}&endTime={endTime}&type={type}&province={province}&city={city}&area={area}");
	public static final
	String GET_TEACHER_SUM = baseUrl.concat("/threeGoodElement.do?action=getElementOrder&id={id}");
	/**
	 * Together with the next two, this forms a save, get-by-uid and delete-by-id group on
	 * internet.do.
	 */
	public static final
	String SAVE_SETTING_URL = baseUrl.concat("/internet.do?action=saveSetting");
	public static final
	String GET_SETTING_URL = baseUrl.concat("/internet.do?action=getSetting&uid={uid}");
	public static final
	String DEL_SETTING_URL = baseUrl.concat("/internet.do?action=delSetting&id={id}");
	/**
	 * All ids travel in one ids placeholder.
	 */
	public static final
	String SAVE_RECOMMEND_URL = baseUrl.concat("/internet.do?action=saveRecommendUrlList&ids={ids}");
	public static final
	String GET_USER_BY_USER_NAME = baseUrl.concat("/user.do?action=getUserByUsername&username={username}");
	/**
	 * Another YS entry built as commonBaseUrl, then YS, then the path. It has no placeholders.
	 */
	public static final
	String GET_IS_VIEWED = commonBaseUrl.concat(YS).concat("/yxhUser.do?action=getIsViewed");
	public static final
	String GET_CLASSIFY_DATA = baseUrl.concat("/coursePackage.do?action=getLittleList");
	/**
	 * Built from commonBaseUrl, not baseUrl, so the path sits under admin rather than ws.
	 */
	public static final
	String SHARE_URL = commonBaseUrl.concat("admin/user.do?action=sharePackage&id={id}&parameter={parameter}");
	/**
	 * Same id and parameter pair as SHARE_URL, but served from share.do under ws.
	 */
	public static final
	String SHARE_THREE_GOOD_COURSE_PACKAGE_DETAIL_URL = baseUrl.concat("/share.do?action=shareLessonChoose&id={id}&parameter={parameter}");
	public static final
	String SHARE_ORG_URL = baseUrl.concat("/share.do?action=shareOrgInfo&oid={oid}");
	
	public static final
	String GET_SET_COURSE_GROUP_COMMENT = commonBaseUrl.concat(YS).concat("yxhUser.do?action=getTemplateDetialForCourse&lessonId={lessonId}");
		
	public static final
	String SUBMIT_PAR_COMMENT = baseUrl.concat("/trainLesson.do?action=submitParComment");
	/**
	 * Same enrollInfoId and uid inputs as REVIEW_STAGE_EVALUATION next; only the action differs.
	 */
	public static final
	String REVIEW_STAGE_EVALUATION_PARENTS = baseUrl.concat("/trainLesson.do?action=getStepCommentParent&enrollInfoId={enrollInfoId}&uid={uid}");
	public static final
	String REVIEW_STAGE_EVALUATION = baseUrl.concat("/trainLesson.do?action=getStepComment&enrollInfoId={enrollInfoId}&uid={uid}");
	
	
	/**
	 * GET_CHILD_GRADE below reads the grade without any placeholder, while this one sends grade.
	 */
	public static final
	String UPDATE_CHILD_GRADE = baseUrl.concat("/user.do?action=updateChildGrade&grade={grade}");
	public static final
	String GET_CHILD_GRADE = baseUrl.concat("/user.do?action=getChildGrade");
	/**
	 * content is free text placed in the query of a YS-prefixed template.
	 */
	public static final
	String GET_UPDATE_ELEMENT =  commonBaseUrl.concat(YS).concat("/yxhUser.do?action=updateTemplateContent&id={id}&content={content}&type={type}");
	/**
	 * Written out in full, so it is a compile-time constant that ignores edits to baseUrl. Its
	 * type is fixed at 2, while GET_USER_GUIDE further down uses the same action with type fixed
	 * at 1.
	 */
	public static final String GET_INCOME_EXPLAIN = "http://api.studyhub.example/ws/user.do?action=userGuide&type=2";
	
	
	
	
	
	/**
	 * Its string is equal to ENROLL_TRAINLESSON further down. The two differ only as fields, not
	 * in the request they describe.
	 */
	public static final String ENROLL_TRAINLESSON_WITH_PAY_PWD
		= baseUrl.concat("/trainLesson.do?action=enroll&lessonId={lessonId}");
	/**
	 * GET_MORE_RECOMMEND_SLAB next is the same string plus &type={type}.
	 */
	public static final String GET_MORE_RECOMMEND_FAMILY_TRIP
	     = baseUrl.concat("/travelProduct.do?action=getTravelRecommend&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}");
	public static final String GET_MORE_RECOMMEND_SLAB
	    = baseUrl.concat("/travelProduct.do?action=getTravelRecommend&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}&type={type}");
	/**
	 * Needs id plus coordinates, three placeholders in all.
	 */
	public static final String GET_FAMILY_TRIP_DETAIL_DATA = baseUrl.concat("/travelProduct.do?action=detialTravel&longitude={longitude}&latitude={latitude}&id={id}");
	public static final String GET_FAMILY_TRIP_CATEGORY_DATA = baseUrl.concat("/travelProduct.do?action=getTravelByCategoryId&longitude={longitude}&latitude={latitude}&id={id}&pageNumber={pageNumber}");
	/**
	 * Equal in value to GET_TRAVEL_NEARBY further down. GET_MORE_NEARBY_FAMILY_TRIP next drops the
	 * type placeholder.
	 */
	public static final String GET_MORE_NEARBY_FAMILY_SLAB = baseUrl.concat("/travelProduct.do?action=getTravelNearby&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}&type={type}");
	public static final String GET_MORE_NEARBY_FAMILY_TRIP = baseUrl.concat("/travelProduct.do?action=getTravelNearby&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}");
	/**
	 * GET_TRAVEL_MAIN further down is this string with &type={type} appended.
	 */
	public static final String GET_FAMILY_TRIP_DATA = baseUrl.concat("/travelProduct.do?action=travelMain&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}");
	/**
	 * Equal in value to GET_YOUXUEHUI_COUNT_CLICK further down, as separate String objects.
	 */
	public static final String GET_FAMILY_TRIP_BROWSE = baseUrl.concat("/accessCount.do?action=addAccessInfo&srcId={srcId}&type={type}");
	public static final String GET_USER_FEED_BACK = baseUrl.concat("/user.do?action=saveUserFeedback&content={content}");
	public static final String GET_CLASS_RECORD_INFO = baseUrl.concat("/trainLesson.do?action=getEnrolledUser&lessonId={lessonId}");
	public static final String CLASS_RECORD_LIST = baseUrl.concat("/trainLesson.do?action=getTrainLessonForRecord&pageNumber={pageNumber}");
	/**
	 * A literal on the /money path rather than /ws, with no action parameter. The path alone picks
	 * the handler, so editing baseUrl leaves it unchanged.
	 */
	public static final String GET_MONEY_RECORD_LIST
	         = "http://api.studyhub.example/money/moneyRecord.do?pageNumber={pageNumber}";
	/**
	 * This charge entry names its amount payFee, while the next one names it total_fee. Each
	 * filler must use the matching name.
	 */
	public static final String GET_XBCZ_WECHAT_PAY_INFO = "http://api.studyhub.example/money/wxChargePayInfo.do?payFee={payFee}&type={type}&couponId={couponId}";
	public static final String GET_XBCZ_APLIY_PAY_INFO = "http://api.studyhub.example/money/aliChargeOrderInfo.do?total_fee={total_fee}&type={type}&couponId={couponId}";
	public static final String GET_MYINFO_ANDRECHARGE = baseUrl.concat("/user.do?action=getMyInfoAndRecharge");
	public static final String GET_ERROR_QUESTIONCOUNT = baseUrl.concat("/myresult.do?action=geterrorquestioncount&uid={uid}");
	public static final String DEL_DYNAMIC_EVALUATION = baseUrl.concat("/trainLesson.do?action=delDynamicEvaluation&id={id}");
	public static final String SET_PAY_PASSWORD = baseUrl.concat("/user.do?action=setPayPwd");
	/**
	 * Pages categories by pageNumber together with coordinates.
	 */
	public static final String GET_PRODUCT_CLASSIFY = baseUrl.concat("/trainLesson.do?action=getCategoryAndOrg&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}");
	public static final String GET_INTEREST_LESSSONS = baseUrl.concat("/trainLesson.do?action=getInterestLessons&pageNumber={pageNumber}&type={type}");
	/**
	 * GIVE_MORE_PRAISE next uses the same addPraise action and adds type.
	 */
	public static final String GIVE_PRAISE = baseUrl.concat("/growthTime.do?action=addPraise&videoId={videoId}");
	public static final String GIVE_MORE_PRAISE = baseUrl.concat("/growthTime.do?action=addPraise&videoId={videoId}&type={type}");
	public static final String GET_MORE_GOOD_COURSE_GIVE = baseUrl.concat("/trainLesson.do?action=getAdvertisementList&name={name}&pageNumber={pageNumber}&province={province}&city={city}&area={area}");

	/**
	 * type is fixed at 1 in the template, so no other type can be requested through this field.
	 */
	public static final String GET_SCAN_CODE = baseUrl.concat("/user.do?action=getQrCode&type=1");

	/**
	 * Pairs with GET_COINS_RECORD next; this one adds a type filter. The flower pair below follows
	 * the same pattern.
	 */
	public static final String GET_COINS_RECORD_DETAIL = baseUrl.concat("/user.do?action=moneyRecordByType&uid={uid}&pageNumber={pageNumber}&type={type}");
	public static final String GET_COINS_RECORD = baseUrl.concat("/user.do?action=moneyRecord&uid={uid}&pageNumber={pageNumber}");
	public static final String GET_FLOWER_RECORD_DETAIL = baseUrl.concat("/user.do?action=flowerRecordByType&uid={uid}&pageNumber={pageNumber}&type={type}");
	public static final String GET_FLOWER_RECORD = baseUrl.concat("/user.do?action=flowerRecord&uid={uid}&pageNumber={pageNumber}");
	/**
	 * The three topay.do literals grow in parameters: lessonId only (GET_LESSON_PREPARE_PAY_INFO
	 * further down), plus coins (next line), plus coins and payFee (this one). All three sit on
	 * the /wxpay path outside baseUrl.
	 */
	public static final String GET_LESSON_PREPARE_PAY_INFO2 = "http://api.studyhub.example/wxpay/topay.do?lessonId={lessonId}&coins={coins}&payFee={payFee}";
	public static final String GET_LESSON_PREPARE_PAY_INFO1 = "http://api.studyhub.example/wxpay/topay.do?lessonId={lessonId}&coins={coins}";
	/**
	 * Six placeholders, including name, petname and searchName free text.
	 */
	public static final String GET_HISTORY_COMMENT_DATA = baseUrl.concat("/historyComment.do?action=getCommentDataByParams&pageNumber={pageNumber}&name={name}&petname={petname}&startTime={startTime}&endTime={endTime}&searchName={searchName}");
	/**
	 * This line and the next two share the getLessons action. lessonType is fixed at 1 here, at 3
	 * on the next line, and absent on the third.
	 */
	public static final String GET_INTEREST_TYPE_TRAINLESSON = baseUrl.concat("/trainLesson.do?action=getLessons&type={type}&pageNumber={pageNumber}&lessonType=1");
	public static final String GET_PUBLISH_TYPE_TRAINLESSON = baseUrl.concat("/trainLesson.do?action=getLessons&type={type}&pageNumber={pageNumber}&lessonType=3");
	public static final String GET_TYPE_TRAINLESSON = baseUrl.concat("/trainLesson.do?action=getLessons&type={type}&pageNumber={pageNumber}");
	/**
	 * Same type and pageNumber shape as GET_TYPE_TRAINLESSON, but served by guidanceWs.do.
	 */
	public static final String GET_TYPE_GUIDANCE_TRAINLESSON = baseUrl.concat("/guidanceWs.do?action=getLessons&type={type}&pageNumber={pageNumber}");
	public static final String GET_RECOMMEND_TEACHER_INFO_URL = baseUrl.concat("/organization.do?action=getRecommendTeachInfo&oid={oid}&uid={uid}");
	/**
	 * Takes num and type, unlike GET_TEACHER_INFO2's term and subject placeholders.
	 */
	public static final String GET_TEACHER_INFO1 = baseUrl.concat("/consolidate.do?action=getTeachers&num={num}&type={type}");
	public static final String GET_ORG_TEACHER_INFO = baseUrl.concat("/organization.do?action=getTeaInfoByOid&oid={oid}");
	/**
	 * Scoped by oid, gradeid and subjectid, and paged.
	 */
	public static final String GET_TRAINLESSON_LIST_URL = baseUrl.concat("/guidanceWs.do?action=trainLessonList&oid={oid}&gradeid={gradeid}&subjectid={subjectid}&pageNumber={pageNumber}");
	public static final String OGZ_LIST_TEACHER_URL = baseUrl.concat("/organization.do?action=listTeachers&oid={oid}");
	public static final String GET_TRAINLESSON_TEACHER = baseUrl.concat("/trainLesson.do?action=getTeacher&teacherId={teacherId}");
	public static final String REINFORCE_LESSON_DETAIL = baseUrl.concat("/trainLesson.do?action=reinforceLessonDetail&id={id}");
	/**
	 * All chosen elements travel in the single elements placeholder.
	 */
	public static final String SAVE_REINFOR_CELESSON_APPLY = baseUrl.concat("/trainLesson.do?action=saveReinforceLessonApply&lessonId={lessonId}&elements={elements}");
	/**
	 * The action values of this line and the next read crosswise to their field names: this one
	 * carries enrollReinforce and the next getElementByLessinId. Choose by action value.
	 */
	public static final String GET_COURSE_DIF_ELEMENTS_LIST = baseUrl.concat("/trainLesson.do?action=enrollReinforce&lessonId={lessonId}");
	public static final String ENROLL_REINFORCE = baseUrl.concat("/trainLesson.do?action=getElementByLessinId&lessonId={lessonId}");
	
	
	/**
	 * GET_FIX_PACKAGE_LIST next uses action getCoursePackageList2 and adds coordinates and
	 * distance.
	 */
	public static final String GET_COURSE_PACKAGE_LIST = baseUrl.concat("/coursePackage.do?action=getCoursePackageList&pageNumber={pageNumber}&parameter={parameter}&province={province}&city={city}&area={area}");
	public static final String GET_FIX_PACKAGE_LIST = baseUrl.concat("/coursePackage.do?action=getCoursePackageList2&pageNumber={pageNumber}&parameter={parameter}&province={province}&city={city}&area={area}&longitude={longitude}&latitude={latitude}&distance={distance}");
	/**
	 * The placeholders are pageNumber and type. GET_EXPERIENCE_PAVILION_UNAPPLY_LIST further down
	 * uses the same action with pageNumber only.
	 */
	public static final String GET_NIGHT_COURSE_LIST = baseUrl.concat("/aflatunLesson.do?action=getAflatunLessons&pageNumber={pageNumber}&type={type}");
	public static final String GET_COURSE_PACKAGE_SECRET_LIST = baseUrl.concat("/coursePackage.do?action=getCourseSecretList&pageNumber={pageNumber}&parameter={parameter}");
	public static final String GET_COURSE_CLASSIFY = baseUrl.concat("/trainLesson.do?action=getOrgByCategoryId&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}");
	/**
	 * A literal on the /wxpay path that takes only lessonId.
	 */
	public static final String GET_LESSON_PREPARE_PAY_INFO = "http://api.studyhub.example/wxpay/topay.do?lessonId={lessonId}";
	public static final String GET_INTO_TEST_PAPERS = baseUrl.concat("/consolidate.do?action=getExamPaper&id={id}&uid={uid}");
	
    /**
     * type selects which appointments are listed. GET_HAVE_APPOINT further down uses the same
     * action with uid and roleCode instead of type.
     */
    public static final String GET_APPOINT_REFUSE = baseUrl.concat("/threeGoodElement.do?action=appointList&type={type}&pageNumber={pageNumber}");
    public static final String GET_APPOINT = baseUrl.concat("/threeGoodElement.do?action=saveAppoint");
    /**
     * This and UPDATE_URL sit on a separate www host and carry no query. They change only when
     * edited here.
     */
    public static final String UPDATE_URL_THREE_GOOD = "http://www.studyhub.example/update.php" ;
  
    
	public static final String UPDATE_URL = "http://www.studyhub.example/updateyxh.php" ;
	
	/**
	 * Needs both commentId and replyId.
	 */
	public static final String GET_TEACHER_EVALUATE_RECORD = baseUrl.concat("/trainLesson.do?action=getCommentDetial&commentId={commentId}&replyId={replyId}");
	
    /**
     * isRead is a placeholder here, so the caller supplies it instead of the template fixing it.
     */
    public static final String PARENTS_CHECK_COMMENT = baseUrl.concat("/aflatunLesson.do?action=getCommentDetailParentById&id={id}&isRead={isRead}");
    public static final String SUBMIT_PAR_COMMENT2 = baseUrl.concat("/aflatunLesson.do?action=submitParComment");
    public static final String GET_ORGANIZATION_TEACHER_LIST = baseUrl.concat("/aflatunLesson.do?action=getTeachersByOrganizationId&oid={oid}");
    public static final String GET_PARENTS_SELF_RECORD = baseUrl.concat("/evaluation.do?action=getDynamicEvaluationRecord&pageNumber={pageNumber}");
    public static final String GET_DYNAMICS_QEUES_DETIAL_COURSE = baseUrl.concat("/evaluation.do?action=getDynamicEvaluationExtraDetial&id={id}");
    public static final String GET_DYNAMICS_QEUES = baseUrl.concat("/evaluation.do?action=getDynamicEvaluationDetial&id={id}");
    public static final String GET_PARENTS_OR_CHILD = baseUrl.concat("/evaluation.do?action=getParentOrChild");
    public static final String GET_SMALL_TARGETS_URL = baseUrl.concat("/user.do?action=getMySmallTarget&uid={uid}");
    /**
     * This user.do group uses a page placeholder where most entries use pageNumber. A filler keyed
     * by name must supply page here.
     */
    public static final String GET_SMALL_TARGETS_HISTORY = baseUrl.concat("/user.do?action=getMySmallTargetHistroy&uid={uid}&page={page}");
    /**
     * Equal in value to GET_BIG_TARGETS further down.
     */
    public static final String MODIFY_BIG_TARGETS = baseUrl.concat("/user.do?action=getMyBigTarget&uid={uid}");
	/**
	 * The ...2 target entries take executeUid and supervisorUid. Some keep uid as well; the
	 * small-target ones drop it.
	 */
	public static final String GET_BIGTARGET2_STATUS = baseUrl.concat("/user.do?action=getBigTargetStatus2&uid={uid}&executeUid={executeUid}&supervisorUid={supervisorUid}");
	public static final String GET_BIGTARGET_LIST = baseUrl.concat("/user.do?action=getMyBigTarget2&uid={uid}&executeUid={executeUid}&supervisorUid={supervisorUid}");
	public static final String GET_BIGTARGET_STATUS = baseUrl.concat("/user.do?action=getBigTargetStatus&uid={uid}");
	public static final String GET_SMALLTARGET2_STATUS = baseUrl.concat("/user.do?action=getTargetStatus2&executeUid={executeUid}&supervisorUid={supervisorUid}");
	public static final String GET_SMALLTARGET_LIST = baseUrl.concat("/user.do?action=getMySmallTarget2&executeUid={executeUid}&supervisorUid={supervisorUid}");
	public static final String GET_SMALLTARGET_LIST_PAGE = baseUrl.concat("/user.do?action=getMySmallTargetHistroy2&executeUid={executeUid}&supervisorUid={supervisorUid}&page={page}");
	public static final String GET_SMALLTARGET_STATUS = baseUrl.concat("/user.do?action=getTargetStatus&uid={uid}");
    public static final String GET_BIG_TARGETS = baseUrl.concat("/user.do?action=getMyBigTarget&uid={uid}");
    public static final String GET_GROWING_COURSE_CLASSIFY = baseUrl.concat("/trainLesson.do?action=getAllCategory");
    public static final String GET_SHARE_SITE_URL = baseUrl.concat("/user.do?action=getShareUrl&uid={uid}&page={page}");
    public static final String THANKYOU_URL = baseUrl.concat("/user.do?action=thanksForYou");
    public static final String GET_SAVE_DYNAMIC_EVALUATION = baseUrl.concat("/evaluation.do?action=saveDynamicEvaluation");
    public static final String GET_EVALUATE_NOT_READ = baseUrl.concat("/trainLesson.do?action=getCount");
    /**
     * type is fixed at 4, so the template always asks for that one set.
     */
    public static final String GET_SPLASH_DATA_LIST = baseUrl.concat("/startPicture.do?action=getStartPicture&type=4");
    public static final String GET_CURRENT_YOUNG_ACTIVITY = baseUrl.concat("/bbsws.do?action=getCurrentYoungActivity");
    /**
     * The topicid placeholder comes before action in the query. Query parameters are named, so the
     * order does not change what a name-keyed filler produces.
     */
    public static final String SHOW_CURRENT_YOUNG_ACTIVITY = baseUrl.concat("/bbsws.do?topicid={topicid}&action=postpageHobby");
    public static final String GET_EXERCISE_RECORD_LIST = baseUrl.concat("/exercise.do?action=getPaperResultB&pageNumber={pageNumber}");
    public static final String GET_COMMEN_TDATA2 = baseUrl.concat("/trainLesson.do?action=getCommentData2&lessonId={lessonId}&pageNumber={pageNumber}&type={type}");
    public static final String UPDATED_YNAMIC_EVALUATION = baseUrl.concat("/trainLesson.do?action=updateDynamicEvaluation&id={id}");
    public static final String GET_DYNAMIC_EVALUATION_BYID = baseUrl.concat("/trainLesson.do?action=getDynamicEvaluationById&id={id}");
    public static final String SHOW_PAGE_PAY = baseUrl.concat("/trainLesson.do?action=showPagePay");
    public static final String GET_DYNAMIC_EVALUATION_DETIAL_BY_ID = baseUrl.concat("/trainLesson.do?action=getDynamicEvaluationDetialById");
    public static final String GET_RED_APPOINT_NUM = baseUrl.concat("/trainLesson.do?action=countCommentReply");
    /**
     * type and pageNumber both need values.
     */
    public static final String GET_DYNAMIC_EVALUATION = baseUrl.concat("/trainLesson.do?action=getDynamicEvaluation&type={type}&pageNumber={pageNumber}");
    public static final String SAVE_DYNAMIC_EVALUATION = baseUrl.concat("/trainLesson.do?action=saveDynamicEvaluation");
    public static final String SAVE_COMMENT_REPLY = baseUrl.concat("/trainLesson.do?action=saveCommentReply");
    public static final String SUBMIT_SPECIFICATION_INFO = baseUrl.concat("/aflatunLesson.do?action=submitSpecifications");
    public static final String GET_COMMENT_RESULT_LIST = baseUrl.concat("/selfCommendResults.do?action=getCommendByUid&pageNumber={pageNumber}&type={type}");
    public static final String GET_EVALUATION_RESULT_LIST = baseUrl.concat("/selfCommendResults.do?action=getDyEvaluationContent&pageNumber={pageNumber}&type={type}&historyId={historyId}");
    /**
     * bigType is fixed at 1. COMMENT_NIGHT_COMMENT_LIST further down uses the same action without
     * bigType.
     */
    public static final String COMMENT_MIDDAY_COMMENT_LIST = baseUrl.concat("/aflatunLesson.do?action=getCommentTitle&pageNumber={pageNumber}&bigType=1");
    public static final String GET_EVALUATION_HISTORY_LIST = baseUrl.concat("/selfCommendResults.do?action=getHistoryTime&pageNumber={pageNumber}");
    public static final String ADD_EVALUATION_RESULT = baseUrl.concat("/selfCommendResults.do?action=submitDyEvaluationContent");
    public static final String ADD_EVALUATION_ANSWER = baseUrl.concat("/selfCommendResults.do?action=submitDyEvaluationSelection");
    public static final String ADD_COMMENT_SELF = baseUrl.concat("/selfCommendResults.do?action=submitSelfCommendResults");
    /**
     * type is the only input to this generation action.
     */
    public static final String EVALUATION_AUTO_GENERATION = baseUrl.concat("/selfCommendResults.do?action=autoGeneration&type={type}");
    public static final String ADD_COMMENT_PARENT = baseUrl.concat("/selfCommendResults.do?action=submitParentsCommend");
    public static final String ADD_STAR_COMMENT = baseUrl.concat("/selfCommendResults.do?action=submitStarSelfCommend");
    /**
     * Takes the same five placeholders as LianZiLianYin_GET next; only the action, getwords versus
     * getfonts, differs.
     */
    public static final String GET_ENGLISH_WORD_URL = baseUrl.concat("/exercise.do?action=getwords&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}");
    public static final String LianZiLianYin_GET = baseUrl.concat("/exercise.do?action=getfonts&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}");
    public static final String GUIDANCE_TRAINLESSON_APPLY_URL = baseUrl.concat("/guidanceWs.do?action=enroll&lessonId={lessonId}");
    public static final String ENROLL_TRAINLESSON = baseUrl.concat("/trainLesson.do?action=enroll&lessonId={lessonId}");
    /**
     * This and the two cancel entries below take one enrollId each, but on different handlers:
     * trainLesson.do, guidanceWs.do and aflatunLesson.do.
     */
    public static final String CACELL_ENROLL_TRAINLESSON = baseUrl.concat("/trainLesson.do?action=cancel&enrollId={enrollId}");
    public static final String CACELL_GUIDANCE_TRAINLESSON = baseUrl.concat("/guidanceWs.do?action=cancel&enrollId={enrollId}");
    /**
     * bigType is fixed at 1, while COMMENT_NIGHT_COURSE further down uses the same action without
     * it.
     */
    public static final String COMMENT_MIDDAY_COURSE = baseUrl.concat("/aflatunLesson.do?action=submitCommentResult&bigType=1");
    public static final String GET_LAVISH_ACTIVITY = baseUrl.concat("/bbs.do?action=getLavishActivity&type={type}");
    public static final String GET_LAVISH_ACTIVITY_INFO_BY_TYPE = baseUrl.concat("/bbs.do?action=getLavishActivityInfoByType&type={type}");
    public static final String COMMENT_NIGHT_COURSE = baseUrl.concat("/aflatunLesson.do?action=submitCommentResult");
    public static final String COMMENT_NIGHT_COMMENT_LIST = baseUrl.concat("/aflatunLesson.do?action=getCommentTitle&pageNumber={pageNumber}");
    public static final String COMMENT_NIGHT_COMMENT_DETAIL = baseUrl.concat("/aflatunLesson.do?action=getCommentDetailById2&id={id}&isRead={isRead}");
    public static final String GET_SET_COURSE_COMMENT = baseUrl.concat("/aflatunLesson.do?action=getSetCourseComment");
    public static final String SAVE_COMMENTVIEW_RECORD = baseUrl.concat("/aflatunLesson.do?action=saveCommentViewRecord&lessonId={lessonId}&enrollId={enrollId}&commentId={commentId}");
    /**
     * type is fixed at 4, and lessonId plus setCourseId are filled in.
     */
    public static final String ENROLL_NIGHT_COURSE = baseUrl.concat("/aflatunLesson.do?action=enroll&lessonId={lessonId}&setCourseId={setCourseId}&type=4");
    public static final String GET_NIGHT_COACH_CLASS_SET = baseUrl.concat("/aflatunLesson.do?action=getSetCourse");
    public static final String GET_NIGHT_COURSE_LESSON = baseUrl.concat("/aflatunLesson.do?action=getLessons&type={type}&pageNumber={pageNumber}");
    public static final String GET_EXPERIENCE_PAVILION_COURSE = baseUrl.concat("/aflatunLesson.do?action=getLessons&pageNumber={pageNumber}&type={type}");
    public static final String EXPERIENCE_PAVILION_COURSE_APPLY = baseUrl.concat("/aflatunLesson.do?action=enroll&lessonId={lessonId}");
    /**
     * Needs both teacherId and aflatunId.
     */
    public static final String GET_EXPERIENCE_PAVILION_TEACHER = baseUrl.concat("/aflatunLesson.do?action=getTeacherByUid&teacherId={teacherId}&aflatunId={aflatunId}");
    public static final String GET_EXPERIENCE_PAVILION_UNAPPLY_LIST = baseUrl.concat("/aflatunLesson.do?action=getAflatunLessons&pageNumber={pageNumber}");
    public static final String GET_EXPERIENCE_TEACHER_LIST = baseUrl.concat("/aflatunLesson.do?action=getTeachersByAflatunId&aflatunId={aflatunId}");
    public static final String GET_MEMEBER_INFO = baseUrl.concat("/aflatunMember.do?action=getMemberInfoByUid&uid={uid}");
    public static final String GET_MY_EXPERIENCE_PAVILION_LIST = baseUrl.concat("/aflatunLesson.do?action=myAflatunList");
    public static final String CANCEL_EXPERIENCE_PAVILION_COURSE = baseUrl.concat("/aflatunLesson.do?action=cancel&enrollId={enrollId}");
    public static final String UPDATE_MEMEBER_INFO = baseUrl.concat("/aflatunMember.do?action=setMemberInfo");
    public static final String SET_DEFAULT_EXPERIENCE_PAVILION = baseUrl.concat("/aflatunLesson.do?action=setDefaultAflatun&aflatunId={aflatunId}");
    /**
     * Join takes aflatunId and uid. CANCEL_JOIN_EXPERIENCE_PAVILION next takes aflatunId only.
     */
    public static final String JOIN_EXPERIENCE_PAVILION = baseUrl.concat("/aflatunMember.do?action=joinAflatunMember&aflatunId={aflatunId}&uid={uid}");
    public static final String CANCEL_JOIN_EXPERIENCE_PAVILION = baseUrl.concat("/aflatunLesson.do?action=calcelJoinAflatun&aflatunId={aflatunId}");
    /**
     * Like GET_EXPERIENCE_PAVILION_LIST, it takes region ids rather than region names.
     */
    public static final String GET_TUTOR_ORGANIZATION_LIST = baseUrl.concat("/organizationMember.do?action=organizationInfoList&provinceid={provinceid}&cityid={cityid}&areaid={areaid}");
    public static final String GET_MY_TUTOR_ORGANIZATION_LIST = baseUrl.concat("/organizationMember.do?action=myOrganizationList");
    /**
     * This and the next two take a single organizationId each.
     */
    public static final String JOIN_TUTOR_ORGANIZATION = baseUrl.concat("/organizationMember.do?action=joinOrganization&organizationId={organizationId}");
    public static final String CANCEL_JOIN_TUTOR_ORGANIZATION = baseUrl.concat("/organizationMember.do?action=cancelJoinOrganization&organizationId={organizationId}");
    public static final String SET_DEFAULT_TUTOR_ORGANIZATION = baseUrl.concat("/organizationMember.do?action=setDefaultOrganization&organizationId={organizationId}");
    public static final String GET_INVITE_NUM = baseUrl.concat("/invite.do?action=inviteCount&uid={uid} ");
    public static final String GET_INVITE_RECORD = baseUrl.concat("/invite.do?action=inviteRecord&uid={uid} ");
    /**
     * uid plus pageNumber page the recharge records.
     */
    public static final String GET_PAY_RECORD = baseUrl.concat("/user.do?action=rechargeRecord&uid={uid}&pageNumber={pageNumber}");
    /**
     * None of these four user.do entries has a placeholder. Only the action name is fixed in each.
     */
    public static final
    String USER_POST_REG = baseUrl.concat("/user.do?action=add");
    public static final
    String USER_POST_LOGIN = baseUrl.concat("/user.do?action=login");
    public static final
    String USER_POST_LOGIN2 = baseUrl.concat("/user.do?action=login2");
    public static final
    String USER_GET_INFO = baseUrl.concat("/user.do?action=info");
    /**
     * Same uid, teacherId and unitId shape as GET_UNIT＿PAPER further down.
     */
    public static final String GET_HONEYDEW_PAPER_LIST = baseUrl.concat("/consolidate.do?action=getHoneydew&uid={uid}&teacherId={teacherId}&unitId={unitId}");
    public static final String GET_WHY_UPLOAD_INPIRATION = baseUrl.concat("/coursePackage.do?action=whyUploadInspiration");
    /**
     * Takes uid and type, unlike GET_DOWNLOADED_PAPERS2's pageNumber and type.
     */
    public static final String GET_DOWNLOADED_PAPERS = baseUrl.concat("/consolidate.do?action=getDownloadedPapers&uid={uid}&type={type}");

    public static final String GET_EXCHANGE_INFO = baseUrl.concat("/myselfws.do?action=getInfoByUid");
    /**
     * id and status are both needed.
     */
    public static final String GET_EXCHANGE = baseUrl.concat("/coupon.do?action=changeStatus&id={id}&status={status}");

    public static final String GET_MINE_DATA = baseUrl.concat("/user.do?action=getParentAndChildInfo&uid={uid}");
    /**
     * No placeholders, while GET_MINE_DATA above needs uid.
     */
    public static final String POST_MINE_DATA = baseUrl.concat("/user.do?action=saveParentAndChildInfo");

    public static final String GET_MORE_GROWTH_TIME_VEDIO = baseUrl.concat("/growthTime.do?action=growthTimeList&pageNumber={pageNumber}");
    public static final String GET_MINE_GROWTH_TIME_VEDIO = baseUrl.concat("/growthTime.do?action=myGrowthTimeList&pageNumber={pageNumber}");
    public static final String GET_MINE_GROWTH_TIME_EXCHANGE_RECORD = baseUrl.concat("/growthTime.do?action=exchangeRecord&pageNumber={pageNumber}");
    /**
     * videoId and praise are the inputs to the exchange.
     */
    public static final String GET_STARS_BY_EXCHANGE_PRAISE = baseUrl.concat("/growthTime.do?action=exchangeCoins&videoId={videoId}&praise={praise}");
    public static final String POST_ADD_READING_THINKING = baseUrl.concat("/coursePackage.do?action=saveReadInspiration");
    public static final String POST_CUSTOMER_DEMAND = baseUrl.concat("/coursePackage.do?action=afterSales");
    /**
     * Written out in full even though its prefix matches baseUrl, so it is a compile-time constant
     * that ignores edits to baseUrl. Seven placeholders, phone and nickname among them, fill the
     * query.
     */
    public static final String POST_ADDCHILD = "http://api.studyhub.example/ws/qun.do?action=addquser2&regioninfo={regioninfo}&nickname={nickname}&uid={uid}&rolecode={rolecode}&gradeid={gradeid}&qid={qid}&phone={phone}";
    /**
     * One of three videolist templates: page, type and vtype here; page and type in
     * GET_SPECIAL_VIDEO; page only in SPECVIDEOURI.
     */
    public static final String SPE_CVIDEO_URI_WITH_TYPE
    = baseUrl.concat("/media.do?action=videolist&page={page}&type={type}&vtype={vtype}");

    public static final String GET_MY_COURSE_PACKAGE_LIST = baseUrl.concat("/coursePackage.do?action=getPackageCourseListByuser&pageNumber={pageNumber}");
    /**
     * The concat call is split across two lines, but the value is built the same way as
     * single-line entries.
     */
    public static final String GET_MY_YOUNG_LIST = baseUrl
            .concat("/coursePackage.do?action=getCoursePackageOrderList&pageNumber={pageNumber}&type={type}");

    public static final String GET_NOTCIE_ID_URL = baseUrl.concat("/bbsws.do?action=getNoticeId");
    /**
     * Its single topicid placeholder picks the notice page.
     */
    public static final String LOAD_NOTCIE_URL = baseUrl.concat("/bbsws.do?action=postpage&topicid={topicid}");

    /**
     * GET_FAMILY next takes the same uid but a different action.
     */
    public static final String GET_ALL_FAMILY = baseUrl.concat("/user.do?action=getAllMyFamily&uid={uid}");
    public static final String GET_FAMILY = baseUrl.concat("/user.do?action=getMyFamily&uid={uid}");

    public static final String GET_FIX_PACKAGE_ALL_COURSE = baseUrl.concat("/coursePackage.do?action=packageOrgs&packageId={packageId}");
    public static final String GET_COURSE_LIST = baseUrl.concat("/trainLesson.do?action=getExcellentLesson&type={type}&pageNumber={pageNumber}");
    /**
     * GET_PACKAG_EORDERS further down uses the same getPackageOrders action with only isFinish.
     */
    public static final String GET_MY_PACKAGE_DATA = baseUrl.concat("/coursePackage.do?action=getPackageOrders&isFinish={isFinish}&pageNumber={pageNumber}&type={type}");
    public static final String GET_MY_SECRET_PACKAGE_LIST = baseUrl.concat("/coursePackage.do?action=getBookSecretOrderList&pageNumber={pageNumber}");
    public static final String GET_MY_SECRET__LIST = baseUrl.concat("/coursePackage.do?action=getBookOrders&pageNumber={pageNumber}");
    public static final String GET_MY_SLAB_ORDER_LIST = baseUrl.concat("/coursePackage.do?action=getPadOrderList&pageNumber={pageNumber}");
    public static final String GET_SECRET_PACKEGE_INFO = baseUrl.concat("/coursePackage.do?action=getBookTypeByPackageId&packageId={packageId}");
    /**
     * Needs num and id.
     */
    public static final String GET_COURSE_PACKAGE = baseUrl.concat("/trainLesson.do?action=getCoursePackage&num={num}&id={id}");
    public static final String GET_KNOWLEDGE_POINT_LIST = baseUrl.concat("/myresult.do?action=getKnByknid&knowledgeid={knowledgeid}");
    /**
     * knowledgeid selects the pool for the random-question action.
     */
    public static final String GET_RANDOM_QUESTION = baseUrl.concat("/exercise.do?action=getRandTenQuestionByKnowId&knowledgeid={knowledgeid}");

    public static final String GET_HOMEWORK_REPORTS_URL = baseUrl.concat("/homework.do?action=getHomeworkReports&pageNumber={pageNumber}");
    /**
     * Each chat.do entry here takes uid, plus qid or a fixed fdmb=true where shown.
     */
    public static final String HOUSE_INFO_URL = baseUrl.concat("/chat.do?action=info&uid={uid}");
    public static final String HOUSE_OFFLINE_CHAT = baseUrl.concat("/chat.do?action=getOfflineChat&uid={uid}");
    public static final String HOUSE_ASK_OFFLINE_CHAT = baseUrl.concat("/chat.do?action=getOfflineAskChat&uid={uid}&qid={qid}");
    public static final String HOUSE_FDMB_OFFLINE_CHAT = baseUrl.concat("/chat.do?action=getOfflineChat&fdmb=true&uid={uid}");
    public static final String UPLOAD_CHAT_AUDIO_URL = baseUrl.concat("/chat.do?action=uploadChatAudio&uid={uid}");
    public static final String UPLOAD_CHAT_IMAGE_URL = baseUrl.concat("/chat.do?action=uploadChatImage&uid={uid}");

    /**
     * Takes qid, last_id and limit. QUN_OFFLINE_URL below uses the getChatHistory action with qid
     * and last_id but no limit.
     */
    public static final String QUN_HISTORY_URL = baseUrl.concat("/chat.do?action=getQunHistory&qid={qid}&last_id={last_id}&limit={limit}");

    /**
     * from_uid and to_uid name both sides of the history, with last_id and limit bounding it.
     */
    public static final String CHAT_HISTORY_URL = baseUrl.concat("/chat.do?action=getChatHistory&from_uid={from_uid}&to_uid={to_uid}&last_id={last_id}&limit={limit}");

    public static final String QUN_OFFLINE_URL = baseUrl.concat("/chat.do?action=getChatHistory&qid={qid}&last_id={last_id}");

    /**
     * Shares the {UUID} placeholder name with GET_VERI_FICATION_CODE below, and adds phone and
     * code.
     */
    public static final String SEND_TEX_MES = baseUrl.concat("/user.do?action=verifycode2&phone={phone}&UUID={UUID}&code={code}");
    /**
     * version and where are both free values filled into the query.
     */
    public static final String SEND_CLIENT_INSTALL_INFO = baseUrl.concat("/user.do?action=clientInstallInfo&version={version}&where={where}");
    public static final String GET_VERI_FICATION_CODE = baseUrl.concat("/user.do?action=getVerifyCodePic&UUID={UUID}");

    public static final String GET_TRANSFER_REASON_LIST = baseUrl.concat("/coursePackage.do?action=getLittleLesson&province={province}&city={city}&area={area}");

    public static final String GET_PACKEGE_COURSE_TRALESSON = baseUrl.concat("/coursePackage.do?action=getTrainLessonByPackageId&packageId={packageId}");
    public static final String GET_PACKAG_EORDERS = baseUrl.concat("/coursePackage.do?action=getPackageOrders&isFinish={isFinish}");

    /**
     * id and oid are both required.
     */
    public static final String GET_PAY_INFO = baseUrl.concat("/coursePackage.do?action=payInfo&id={id}&oid={oid}");

    /**
     * Scoped by termType, tid, gradeid and subjectid.
     */
    public static final String GET_UNITS_INFO = baseUrl.concat("/consolidate.do?action=getUnits&termType={termType}&tid={tid}&gradeid={gradeid}&subjectid={subjectid}");
    /**
     * Its name uses the full-width low line. GET_TERM＿PAPER2 above is the getTermPapers2
     * counterpart with the same seven placeholders.
     */
    public static final String GET_TERM＿PAPER = baseUrl.concat("/consolidate.do?action=getTermPapers&uid={uid}&teacherId={teacherId}&termId={termId}&midTerm={midTerm}&tid={tid}&subjectid={subjectid}&gradeid={gradeid}");
	
	/**
	 * GET_TRIP_LIST above has the same action without type.
	 */
	public static final String TRAVE_LORDER2 = baseUrl.concat("/travelProduct.do?action=travelOrder2&isUsed={isUsed}&pageNumber={pageNumber}&type={type}");
    /**
     * Uses action verifycode with phone only, while SEND_TEX_MES uses verifycode2 with phone, UUID
     * and code.
     */
    public static final String SMSAUTHER = baseUrl.concat("/user.do?action=verifycode&phone={phone}");
    public static final String CHANGEPASSWORD = baseUrl.concat("/user.do?action=setPwd");
	public static final String ADD_Appeal_URL = baseUrl.concat("/user.do?action=addAppeal");
	
    public static final String sendBss = baseUrl.concat("/bbsws.do?action=addTopic");
	
    /**
     * Needs uid and role.
     */
    public static final String getUserMobileBytesInfo = baseUrl.concat("/user.do?action=getUserMobileBytes&uid={uid}&role={role}");
    
    public static final String sendGRBURL = baseUrl.concat("/glory.do?action=addglory");
    
	public static final String replyBss = baseUrl.concat("/bbsws.do?action=reply");
	public static final String TEST_PAPERS_CHEATS = baseUrl.concat("/consolidate.do?action=viewTips&id={id}");
	/**
	 * topicid and paperid together select the page.
	 */
	public static final String GET_STAR_ACTIVITY = baseUrl.concat("/bbsws.do?action=postpageHobby&topicid={topicid}&paperid={paperid}");
	
	/**
	 * Paged by a page placeholder, like GET_TEACHERS_URL next.
	 */
	public static final String GET_SCHOOLS_URL = baseUrl.concat("/exercise.do?action=getSchool&page={page}");
	public static final String GET_TEACHERS_URL = baseUrl.concat("/exercise.do?action=getTeacher&page={page}");
	public static final String GOON_DO_HOMEWORK = baseUrl.concat("/make.do?action=goOnDoHomework");
	
	/**
	 * This and the next two pair with the ...Yestoday variants below. Each pair differs only in
	 * action name, with the same uid and page placeholders.
	 */
	public static final String getActionHistory = baseUrl.concat("/user.do?action=getActionHistory&uid={uid}&page={page}");
	public static final String getActionSuggest = baseUrl.concat("/user.do?action=getActionSuggest&uid={uid}&page={page}");
	public static final String getGrowthSuggest = baseUrl.concat("/user.do?action=getGrowthSuggest&uid={uid}&page={page}");
	
	public static final String getActionHistoryByYesToday = baseUrl.concat("/user.do?action=getActionHistoryByYesToday&uid={uid}&page={page}");
	public static final String getActionSuggestByYestoday = baseUrl.concat("/user.do?action=getActionSuggestByYestoday&uid={uid}&page={page}");
	public static final String getGrowthSuggestByYestoday = baseUrl.concat("/user.do?action=getGrowthSuggestByYestoday&uid={uid}&page={page}");
	
	
	/**
	 * The placeholder is channelid, while the action name is spelled updateChanelId.
	 */
	public static final String updateChannelID = baseUrl.concat("/user.do?action=updateChanelId&uid={uid}&channelid={channelid}&bid={bid}");
	
	/**
	 * bytes and did are filled in alongside uid.
	 */
	public static final String sendBytes = baseUrl.concat("/user.do?action=getUserBytes&uid={uid}&bytes={bytes}&did={did}");
	public static final String saveActionHistory = baseUrl.concat("/user.do?action=addAction");
	
    /**
     * Takes gradeId, packageId and typeid.
     */
    public static final String GET_BOOK_LIST_BY_TYPE_ID=baseUrl.concat("/coursePackage.do?action=getBookByGradeId&gradeId={gradeId}&packageId={packageId}&typeid={typeid}");
    
    public static final String GET_UNCHANGE_BOOK_LIST_=baseUrl.concat("/coursePackage.do?action=getUnchangeBooks&packageId={packageId}");
    
    public static final String SAVE_HOME_WORK=baseUrl.concat("/user.do?action=saveHomeWorkAnswer");
    
    /**
     * searchName is free text in the query.
     */
    public static final String GET_HOMEWORK_REMARK = baseUrl.concat("/user.do?action=getHomeworkResult&type={type}&pageNumber={pageNumber}&searchName={searchName}");
    public static final String GET_HOMEWORK_DATILRESULT = baseUrl.concat("/user.do?action=getHomeworkDatilResult&id={id}");
    
    public static final String GET_HOMEWORK_RED_APPOINT_NUM = baseUrl.concat("/user.do?action=getHomeworkAnswerIsOver");
    
    
    public static final String HOMEWORK_REPORTS_DETAIL_URL = baseUrl.concat("/homework.do?action=gradeReportList&id={id}");
    
  		//****************亲人团
	public static final String QinRenTuan_Info = baseUrl.concat("/qun.do?action=getqun&uid={uid}");
	/**
	 * Together with the next two, this forms a group of qun.do actions with no placeholders.
	 * QinRenTuan_CREATE after them needs uid.
	 */
	public static final String QinRenTuan_AddUser = baseUrl.concat("/qun.do?action=addquser");
	public static final String QinRenTuan_DELETE = baseUrl.concat("/qun.do?action=delquser");
	public static final String QinRenTuan_UPDATE = baseUrl.concat("/qun.do?action=updatequser");
	public static final String QinRenTuan_CREATE = baseUrl.concat("/qun.do?action=create&uid={uid}");
	
	
	
	/**
	 * Seven placeholders, among them type, paging and three region names.
	 */
	public static final String GETA_LLBYID = baseUrl.concat("/coursePackage.do?action=getAllById&id={id}&type={type}&province={province}&city={city}&area={area}&pageNumber={pageNumber}");
   
    public static final String GET_SPECIAL_VIDEO = baseUrl.concat("/media.do?action=videolist&page={page}&type={type}");
    
	/**
	 * This and ALLKNOWLEDGE next share the unitid placeholder; only the action differs.
	 */
	public static final String CLASSTIME = baseUrl.concat("/exercise.do?action=getlessonlist&unitid={unitid}");
	public static final String ALLKNOWLEDGE = baseUrl.concat("/exercise.do?action=getallknowledge&unitid={unitid}");
    /**
     * Adds ptype to DELETE_DOWNLOAD_PAPERS further down.
     */
    public static final String DELETE_DOWNLOAD_PAPERS2 = baseUrl.concat("/consolidate.do?action=deleteDownloadedPaper&uid={uid}&paperid={paperid}&ptype={ptype}");
    /**
     * Its name uses the full-width low line (U+FF3F), so it is a different identifier from any
     * spelling with the ASCII underscore.
     */
    public static final String GET_UNIT＿PAPER = baseUrl.concat("/consolidate.do?action=getUnitPapers&uid={uid}&teacherId={teacherId}&unitId={unitId}");
    /**
     * GET_TODAY_MYFURIT_TYPE below uses the same action with type added.
     */
    public static final String GET_TODAY_MYFURIT = baseUrl.concat("/user.do?action=getTodayMyFruit&uid={uid}&role={role}");
    public static final String GET_TOTAL_MYFURIT = baseUrl.concat("/user.do?action=getTotolayMyFruit&uid={uid}");
    public static final String getFlowers = baseUrl.concat("/exercise.do?action=getFlowersSetting&menucode={menucode}");
    public static final String GET_TODAY_MYFURIT_TYPE = baseUrl.concat("/user.do?action=getTodayMyFruit&uid={uid}&role={role}&type={type}");
    public static final String GET_MYFURIT_HISTORY = baseUrl.concat("/user.do?action=getMyFruitHistory&uid={uid}&page={page}&role={role}");
    /**
     * Declared without final, so it is a mutable static field rather than a constant. Code
     * elsewhere may assign it, and readers see the last value stored.
     */
    public static String getHonestValues = baseUrl.concat("/user.do?action=getHonestValues&uid={uid}");
    
    public static final String GET_MY_UPDATE_MONEY_INFO = baseUrl.concat("/user.do?action=getMoney&uid={uid}");
    public static final String GET_STUDENT_LIST = baseUrl.concat("/user.do?action=getAllStudent&uid={uid}");
    /**
     * Paged by page rather than pageNumber.
     */
    public static final String GET_TIME_MACHINE_URL = baseUrl.concat("/user.do?action=getTimeMachine&uid={uid}&page={page}");

    /**
     * GET_RED_FLOWER further down uses the same action and adds typeid.
     */
    public static final String ADD_FLOWER = baseUrl.concat("/user.do?action=addFlower&uid={uid}&type={type}");
    public static final String ADD_MYFURIT = baseUrl.concat("/user.do?action=addMyFruit");
    public static final String ADD_MY_BIG = baseUrl.concat("/user.do?action=addBig");
    public static final String ADD_MY_BIG2 = baseUrl.concat("/user.do?action=addBig2");
    public static final String ADD_SMALL_TARGET = baseUrl.concat("/user.do?action=submitSmallTarget");
    /**
     * Unlike its neighbours it has no query string at all, only a .do path under baseUrl.
     */
    public static final String ALIPAY_CALLBACK = baseUrl.concat("/alipayNotify.do");
    public static final String APPLY_FREE_COURSE = baseUrl.concat("/trainLesson.do?action=enrollFreeLesson&lessonId={lessonId}");
    public static final String CHANGE_ISREADRANK_NOTICE = baseUrl.concat("/bbsws.do?action=changeIsReadRankNotice");
    public static final String CHANGE_USER_ISREAD = baseUrl.concat("/user.do?action=changeUserIsRead");
    /**
     * Built from commonBaseUrl and YS. It takes selectionId.
     */
    public static final String CHANGE_VIEW_STATU = commonBaseUrl.concat(YS).concat("/yxhUser.do?action=changeIsViewed&selectionId={selectionId}");
    public static final String CLEAR_THREE_GOOD_COURSE_NOTICE_URL = baseUrl.concat("/coursePackage.do?action=clearMessage");
    public static final String COUNT_MEDIA = baseUrl.concat("/media.do?action=count&videoId={videoId}&type={type}");
    public static final String DELETE_DOWNLOAD_PAPERS = baseUrl.concat("/consolidate.do?action=deleteDownloadedPaper&uid={uid}&paperid={paperid}");
    public static final String DOWNLOAD_PAPER = baseUrl.concat("/consolidate.do?action=downloadPaper&uid={uid}&paperid={paperid}");
    /**
     * uid is fixed at 0. DO_DEFAULT_REGISTER_PAPER_WITH_TYPE next is the same string with &type=2
     * appended.
     */
    public static final String DO_DEFAULT_REGISTER_PAPER = baseUrl.concat("/consolidate.do?action=contest&id={id}&uid=0");
    public static final String DO_DEFAULT_REGISTER_PAPER_WITH_TYPE = baseUrl.concat("/consolidate.do?action=contest&id={id}&uid=0&type=2");
    public static final String EXCHANGE_BIG_TARGET = baseUrl.concat("/user.do?action=exchangeFolows&id={id}&uid={uid}");
    /**
     * Takes the same uid, page and role as GET_MYFURIT_HISTORY, under a different action.
     */
    public static final String FruitHistoryTime = baseUrl.concat("/user.do?action=getMyFruitHistoryTime&uid={uid}&page={page}&role={role}");
    public static final String GETLITTLE_CATEGORY_LIST = baseUrl.concat("/coursePackage.do?action=getLittleCategoryList");
    /**
     * pageNumber is fixed at 1 here and in the search variant next. That variant adds searchParam.
     */
    public static final String GETORG_BYPARAM = baseUrl.concat("/coursePackage.do?action=getOrgByParam&pageNumber=1&packageId={packageId}&province={province}");
    public static final String GETORG_BYPARAM_SEARCH = baseUrl.concat("/coursePackage.do?action=getOrgByParam&pageNumber=1&packageId={packageId}&province={province}&searchParam={searchParam}");
    public static final String GET_ACTIVITY_INFO = baseUrl.concat("/user.do?action=getActivityInfo&uid={uid}");
    /**
     * Same as GET_FAMILY_TRIP_ALI_PAY_ORDER_INFO further down, plus address and extra.
     * GET_WX_TRAVELPAYINFO has the same relation to GET_FAMILY_TRIP_PAY_INFO.
     */
    public static final String GET_ALITRAVELORDER_INFO = baseUrl.concat("/aliTravelOrderInfo.do?out_trade_no={out_trade_no}&total_fee={total_fee}&coins={coins}&buyAmount={buyAmount}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}&address={address}&extra={extra}");
    public static final String GET_ALI_PAY_ORDER_INFO = baseUrl.concat("/alipayOrderInfo.do?body={body}&subject={subject}&out_trade_no={out_trade_no}&total_fee={total_fee}&passback_params={passback_params}");
    /**
     * The three alipayCoursePackageOrderInfo templates share one path and differ in placeholder
     * sets. This one ends with appointId, the class-card one with tradeNo, and the new one carries
     * both.
     */
    public static final String GET_ALI_PAY_PACKAGE_ORDER_INFO = baseUrl.concat("/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}");
    public static final String GET_ALI_PAY_PACKAGE_ORDER_INFO_CLASS_CARD = baseUrl.concat("/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&tradeNo={tradeNo}");
    public static final String GET_ALI_PAY_PACKAGE_ORDER_INFO_NEW = baseUrl.concat("/alipayCoursePackageOrderInfo.do?body={body}&subject={subject}&total_fee={total_fee}&coins={coins}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&tradeNo={tradeNo}&appointId={appointId}&packageId={packageId}");
    /**
     * The /secret literals here and further down sit outside baseUrl and are compile-time
     * constants, so baseUrl edits do not reach them.
     */
    public static final String GET_ALI_PAY_REWARD = "http://api.studyhub.example/secret/alipayAwardOrderInfo.do?inspirationId={inspirationId}&receiverId={receiverId}&payFee={payFee}";
    public static final String GET_ALI_PAY_SECRET_PACKAGE_ORDER_INFO = "http://api.studyhub.example/secret/alipaySecretOrderInfo.do?body={body}&total_fee={total_fee}&coins={coins}&subject={subject}&selection={selection}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}";
    public static final String GET_ALI_PAY_SECRET_PACKAGE_ORDER_INFO_NEW = "http://api.studyhub.example/secret/alipaySecretOrderInfo.do?&total_fee={total_fee}&coins={coins}&selection={selection}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}";
    /**
     * Calls an external OAuth 2.0 token endpoint with the client-credentials grant. client_id and
     * client_secret are filled into this https query by whatever builds the request.
     */
    public static final String GET_BAIDU_ACCESSTOKEN = "https://openapi.baidu.com/oauth/2.0/token?grant_type=client_credentials&client_id={client_id}&client_secret={client_secret}";
    /**
     * Uses a pageNum placeholder, which differs from both pageNumber and page.
     * GET_PROMISEAPPEAL_LIST follows the same spelling.
     */
    public static final String GET_BEAPPEALED_LIST = baseUrl.concat("/user.do?action=getAllWaitingPromiseAppeal&uid={uid}&pageNum={pageNum}");
    public static final String GET_BETTER_INFO = baseUrl.concat("/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}");
    public static final String GET_BETTER_INFO_DETAIL = baseUrl.concat("/better.do?action=postpage&topicid={topicid}");
    public static final String GET_BLUE_IS_VISIBLE = baseUrl.concat("/user.do?action=changeIsRead&id={id}");
    public static final String GET_DELAPPEAL = baseUrl.concat("/user.do?action=delAppeal&appealId={appealId}");
    public static final String GET_FAMILY_TRIP_ALI_PAY_ORDER_INFO = baseUrl.concat("/aliTravelOrderInfo.do?out_trade_no={out_trade_no}&total_fee={total_fee}&coins={coins}&buyAmount={buyAmount}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}");
    /**
     * GET_WX_TRAVELPAYINFO further down is this string plus address and extra.
     */
    public static final String GET_FAMILY_TRIP_PAY_INFO = baseUrl.concat("/wxTravelPayInfo.do?payFee={payFee}&coins={coins}&buyAmount={buyAmount}&out_trade_no={out_trade_no}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}");
    public static final String GET_FLOWER_EXCHANGE_COINS = baseUrl.concat("/user.do?action=flowerReplaceCoins&replaceCoins={replaceCoins}&uid={uid}");
    public static final String GET_HAVE_APPOINT = baseUrl.concat("/threeGoodElement.do?action=appointList&uid={uid}&roleCode={roleCode}&pageNumber={pageNumber}");
    public static final String GET_IS_TRANSFER_ACCOUNTS = baseUrl.concat("/user.do?action=getIsChangeMoney");
    public static final String GET_KNOWLEDGE_POINT＿TRAINLESSON_INFO = baseUrl.concat("/trainLesson.do?action=getKnowledge&unitId={unitId}");
    public static final String GET_MINE_APPOINT = baseUrl.concat("/threeGoodElement.do?action=getMyappointList&pageNumber={pageNumber}");
    /**
     * The myInfo entries vary only in the extra placeholder: none, lessonId or oid.
     * GET_MYPROMISEINFO2 and GET_MYPROMISEINFO22 use the getMyInfo and myInfo2 actions.
     */
    public static final String GET_MYPROMISEINFO = baseUrl.concat("/user.do?action=myInfo&uid={uid}");
    public static final String GET_MYPROMISEINFO1 = baseUrl.concat("/user.do?action=myInfo&uid={uid}&lessonId={lessonId}");
    public static final String GET_MYPROMISEINFO2 = baseUrl.concat("/user.do?action=getMyInfo");
    public static final String GET_MYPROMISEINFO22 = baseUrl.concat("/user.do?action=myInfo2&uid={uid}");
    public static final String GET_MYPROMISEINFO_BY_OID = baseUrl.concat("/user.do?action=myInfo&uid={uid}&oid={oid}");
    public static final String GET_MY_FRUIT_SUMMARY = baseUrl.concat("/user.do?action=getMyFruitSummary");
    public static final String GET_NOTICE = baseUrl.concat("/notice.do?action=getNotice&uid={uid}");
    public static final String GET_NOTICE_SURE = baseUrl.concat("/notice.do?action=noticeIsRead&uid={uid}&noticeId={noticeId}");
    public static final String GET_ORG_BY_LESSONID = baseUrl.concat("/coursePackage.do?action=getOrgByLessonId&lessonId={lessonId}");
    public static final String GET_PACKAGE_COURSE_INFO = baseUrl.concat("/coursePackage.do?action=getPackageCourseInfo&packageId={packageId}&orderId={orderId}");
    /**
     * The three packageToPay.do templates share packageId, selection, coins, payFee and
     * out_trade_no. They differ in the tail: appointId, tradeNo, or inviteCode, amount, tradeNo
     * and appointId.
     */
    public static final String GET_PACKEGE_COURSE_ORDER_PREPER_PAY_INFO = baseUrl.concat("/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}");
    public static final String GET_PACKEGE_COURSE_ORDER_PREPER_PAY_INFO_CLASS_CARD = baseUrl.concat("/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&tradeNo={tradeNo}");
    public static final String GET_PACKEGE_COURSE_ORDER_PREPER_PAY_INFO_NEW = baseUrl.concat("/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&tradeNo={tradeNo}&appointId={appointId}");
    public static final String GET_PAD_LIST = baseUrl.concat("/pad.do?action=getPadList");
    public static final String GET_PARENTS_EVALUATE_RECORD = baseUrl.concat("/trainLesson.do?action=getCourseCommentDataByParent&pageNumber={pageNumber}");
    public static final String GET_PROMISEAPPEAL_LIST = baseUrl.concat("/user.do?action=getAllPromiseAppeal&uid={uid}&pageNum={pageNum}");
    public static final String GET_PUSH_INFO_LIST = baseUrl.concat("/trainLesson.do?action=getPushInfoList&pageNumber={pageNumber}&enrollId={enrollId}");
    public static final String GET_RECOMMEND_ORG = baseUrl.concat("/trainLesson.do?action=getRecommendOrgs&longitude={longitude}&latitude={latitude}");
    public static final String GET_RECOMMEND_URL = baseUrl.concat("/yipark.do?action=sendRecommendUrl&pageNumber={pageNumber}");
    public static final String GET_RED_FLOWER = baseUrl.concat("/user.do?action=addFlower&uid={uid}&type={type}&typeid={typeid}");
    public static final String GET_SEARCH_NEWS_DATA = baseUrl.concat("/trainLesson.do?action=searchInvitation&searchName={searchName}&pageNumber={pageNumber}");
    /**
     * The ..._NEW literal next drops subject and body but keeps the rest.
     */
    public static final String GET_SECRET_PACKEGE_COURSE_ORDER_PREPER_PAY_INFO = "http://api.studyhub.example/secret/wxSecretPayInfo.do?selection={selection}&subject={subject}&body={body}&coins={coins}&payFee={payFee}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}";
    public static final String GET_SECRET_PACKEGE_COURSE_ORDER_PREPER_PAY_INFO_NEW = "http://api.studyhub.example/secret/wxSecretPayInfo.do?selection={selection}&coins={coins}&payFee={payFee}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}";
    public static final String GET_SIGE_PARENTS_EVALUATE_RECORD = baseUrl.concat("/trainLesson.do?action=getCourseCommentDataByParentById&pageNumber={pageNumber}&packageId={packageId}&enrollInfoId={enrollInfoId}");
    /**
     * id, time and status are all required.
     */
    public static final String GET_SIGN_DATAIL = baseUrl.concat("/trainLesson.do?action=getPushInfo&id={id}&time={time}&status={status}");
    public static final String GET_STAR_RESULT_LIST = baseUrl.concat("/selfCommendResults.do?action=getStarCommendByUid&pageNumber={pageNumber}");
    /**
     * Nine placeholders, including searchName free text and two category ids.
     */
    public static final String GET_STRENGTHEN_CLASS_ALL_DATA = baseUrl.concat("/coursePackage.do?action=getReinforceLessonList&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}&searchName={searchName}&commonCategoryId={commonCategoryId}&categoryId={categoryId}");
    public static final String GET_STRENGTHEN_CLASS_DATA = baseUrl.concat("/coursePackage.do?action=getReinforceCategoryList");
    public static final String GET_THREE_GOOD_TECHTER_EVALUATE_RECORD = baseUrl.concat("/trainLesson.do?action=getTeaCourseCommentDataById&pageNumber={pageNumber}&packageId={packageId}&enrollInfoId={enrollInfoId}");
    public static final String GET_TIMEMACHINE_COUNT = baseUrl.concat("/trainLesson.do?action=getTimeMachineCount");
    public static final String GET_TRAIN_LESSON = baseUrl.concat("/trainLesson.do?action=getTrainLesson&longitude={longitude}&latitude={latitude}");
    public static final String GET_TRAVEL_MAIN = baseUrl.concat("/travelProduct.do?action=travelMain&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}&type={type}");
    public static final String GET_TRAVEL_NEARBY = baseUrl.concat("/travelProduct.do?action=getTravelNearby&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}&type={type}");
    /**
     * type is fixed at 1, while GET_INCOME_EXPLAIN uses the same action with type fixed at 2.
     */
    public static final String GET_USER_GUIDE = baseUrl.concat("/user.do?action=userGuide&type=1");
    public static final String GET_WX_REWARD_PREPER_PAY_INFO = "http://api.studyhub.example/secret/wxAwardPayInfo.do?inspirationId={inspirationId}&receiverId={receiverId}&payFee={payFee}";
    public static final String GET_WX_TRAVELPAYINFO = baseUrl.concat("/wxTravelPayInfo.do?payFee={payFee}&coins={coins}&buyAmount={buyAmount}&out_trade_no={out_trade_no}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}&address={address}&extra={extra}");
    public static final String GET_YONG_PROGRAMME = baseUrl.concat("/coursePackage.do?action=getCoursePackageByParam&name={name}&pageNumber={pageNumber}&type={type}&province={province}&city={city}&area={area}");
    public static final String GET_YOUNG_COMMENT_DATA = baseUrl.concat("/trainLesson.do?action=getCourseCommentData&pageNumber={pageNumber}&type={type}");
    public static final String GET_YOUXUEHUI_COUNT_CLICK = baseUrl.concat("/accessCount.do?action=addAccessInfo&srcId={srcId}&type={type}");
    public static final String GROUP_EVALUATION = baseUrl.concat("/trainLesson.do?action=saveCommentByParent");
    public static final String ISREAD_RANK_NOTICE = baseUrl.concat("/bbsws.do?action=isReadRankNotice");
    public static final String REPLY_APPEAL = baseUrl.concat("/user.do?action=replyAppeal");
    /**
     * Holds a bare word, not a URL. No other field in this class concatenates it.
     */
    public static final String SECRET = "secret";
    public static final String SHARE_ADVERTISMENT_URL = baseUrl.concat("/share.do?action=shareGoodLesson&id={id}");
    public static final String jzjcURL = baseUrl.concat("/user.do?action=jzjcAction");

    /**
     * teacherRemark2 below is teacherRemark with type fixed at 5.
     */
    public static final String teacherRemark_xiangqing = baseUrl.concat("/homework.do?action=getHistoryUserInfo&homeworkid={homeworkid}&uid={uid}");
    public static final String teacherRemark = baseUrl.concat("/homework.do?action=getRemarkInfo&uid={uid}&pageNumber={pageNumber}");
    public static final String teacherRemark2 = baseUrl.concat("/homework.do?action=getRemarkInfo&uid={uid}&pageNumber={pageNumber}&type=5");
    public static final String singleUpHisRecordUrl = baseUrl.concat("/tensmallclass.do?action=getsignupinfo&uid={uid}");
    public static final String singleTenGradUpUrl = baseUrl.concat("/tensmallclass.do?action=submitsignup");
    public static final String openSubDateUrl = baseUrl.concat("/tensmallclass.do?action=gettensmallclassbyquery&pageNumber={pageNumber}&subjectid={subjectid}&gradeid={gradeid}");
    /**
     * The region placeholder is spelled areid here and in the next entry, not areaid.
     */
    public static final String shijuanTimeLen = baseUrl.concat("/qun.do?action=getExamTimeByTid&uid={uid}&provinceid={provinceid}&cityid={cityid}&areid={areid}");
    public static final String upDatePersonAreamInfo = baseUrl.concat("/qun.do?action=updateuserregion&uid={uid}&provinceid={provinceid}&cityid={cityid}&areid={areid}");
    public static final String getAllQuanGuoCitisInfos = baseUrl.concat("/qun.do?action=getallcitydata");
    public static final String getAllQuanGuoXianQuInfos = baseUrl.concat("/qun.do?action=getallareadata");
    public static final String getUpDateQuanGuoCitisInfos = baseUrl.concat("/qun.do?action=getnewcitydata");
    public static final String getUpDateQuanGuoXianQuInfos = baseUrl.concat("/qun.do?action=getnewareadata");
    /**
     * This and getQuXianLists next narrow by one region id each: provinceid, then cityid.
     */
    public static final String getCitiysLists = baseUrl.concat("/qun.do?action=chooseprovince&provinceid={provinceid}");
    public static final String getQuXianLists = baseUrl.concat("/qun.do?action=choosecity&cityid={cityid}");
    /**
     * Like the next four, it is declared without final, so code elsewhere may reassign it. Reads
     * return whatever value was last stored, not necessarily this initial string.
     */
    public static String jilvByTime = baseUrl.concat("/user.do?action=getMyFruitHistoryByDayTime&uid={uid}&role={role}&page={page}&dateTime={dateTime}");
    public static String getMyChild = baseUrl.concat("/user.do?action=getMyChild&uid={uid}");
    public static String getAppealNum = baseUrl.concat("/user.do?action=getAppealNum&uid={uid}&status={status}");
    public static String getWaitingDealAppealNum = baseUrl.concat("/user.do?action=getWaitingDealAppealNum&uid={uid}&status={status}");
    /**
     * Takes dateType and fruitType on top of uid, page and role.
     */
    public static String myInf_zhanguo_mx = baseUrl.concat("/user.do?action=getMyFruitHistoryByTime&uid={uid}&page={page}&role={role}&dateType={dateType}&fruitType={fruitType}");
    public static final String errorTiMuTimesUrl = baseUrl.concat("/myresult.do?action=gettimesbyuid&uid={uid}");
    public static final String errorTiMuTimeInfo = baseUrl.concat("/myresult.do?action=geterrorcountbytime&uid={uid}&querytime={querytime}");
    /**
     * Needs four values: uid, querytime, knowledge_id and uniqueKey.
     */
    public static final String errorTiMuXiangQing = baseUrl.concat("/myresult.do?action=getdetailsbypointid&uid={uid}&querytime={querytime}&knowledge_id={knowledge_id}&uniqueKey={uniqueKey}");
    public static final String errorHwMuTimesUrl = baseUrl.concat("/exercise.do?action=getHomeworkTimesByUid&uid={uid}");
    public static final String errorHwMuTimeInfo = baseUrl.concat("/exercise.do?action=getErrorCountByTimeHw&uid={uid}&querytime={querytime}");
    /**
     * Same action as errorHwMuTimesUrl above, plus type. errorFocusTimeInfo likewise extends
     * errorHwMuTimeInfo.
     */
    public static final String errorFocusTimesUrl = baseUrl.concat("/exercise.do?action=getHomeworkTimesByUid&uid={uid}&type={type}");
    public static final String errorFocusTimeInfo = baseUrl.concat("/exercise.do?action=getErrorCountByTimeHw&uid={uid}&querytime={querytime}&type={type}");
    public static final String errorHwMuXiangQing = baseUrl.concat("/exercise.do?action=getDetailsByHwid&uid={uid}&hw_id={hw_id}&subject_id={subject_id}");
    public static final String getAllStrengthFire = baseUrl.concat("/exercise.do?action=getAllStrengthFire&uid={uid}");
    public static final String getStrengthErrorCount = baseUrl.concat("/myresult.do?action=getStrengthErrorCount&uid={uid}&querytime={querytime}");
    /**
     * paperId and uniqueKey identify the attempt alongside uid.
     */
    public static final String getStrengthDetailsByPaperId = baseUrl.concat("/exercise.do?action=getStrengthDetailsByPaperId&uid={uid}&paperId={paperId}&uniqueKey={uniqueKey}");
    public static final String ALLUNIT = baseUrl.concat("/exercise.do?action=getallunitByTid&uid={uid}&subjectid={subjectid}&gradeid={gradeid}");
    /**
     * Needs both phone and verifycode.
     */
    public static final String LOSTPASSWORD = baseUrl.concat("/user.do?action=checkPhone&phone={phone}&verifycode={verifycode}");
    public static final String STARDOWNURL = baseUrl.concat("/qun.do?action=starapkurl");
    public static final String ADDJIAFENGJIAGUI = baseUrl.concat("/family.do?action=addrules");
    public static final String GETMAINACCOUNTLIST = baseUrl.concat("/family.do?action=mainuuserlist&uid={uid}");
    public static final String JIAFENGJIAGUI = baseUrl.concat("/family.do?action=getrules&uid={uid}&type={type}");
    public static final String CHANGEJIAFENGJIAGUI = baseUrl.concat("/family.do?action=updaterules");
    /**
     * SET_GAME_VOICE_URL next uses the same updateLimit action and adds start_time and end_time.
     */
    public static final String SETYILEYUANMANAGER = baseUrl.concat("/yipark.do?action=updateLimit&uid={uid}&type={type}&time={time}");
    public static final String SET_GAME_VOICE_URL = baseUrl.concat("/yipark.do?action=updateLimit&uid={uid}&type={type}&time={time}&start_time={start_time}&end_time={end_time}");
    /**
     * The next entry uses the same uid and type under action getTime2.
     */
    public static final String GETYILEYUANMANAGER = baseUrl.concat("/yipark.do?action=getTime&uid={uid}&type={type}");
    public static final String GET_YILEYUAN_RELAX_TIME = baseUrl.concat("/yipark.do?action=getTime2&uid={uid}&type={type}");
    /**
     * Paged by page and scoped by formCode.
     */
    public static final String VOICEJIANGTANG = baseUrl.concat("/media.do?action=getfilmHall&page={page}&formCode={formCode}");
    public static final String YILEYUAN = baseUrl.concat("/yipark.do?action=yiParklist&page={page}");
    /**
     * These three upload entries carry no placeholders.
     */
    public static final String upLoadAnswerPicUrl = baseUrl.concat("/homework.do?action=uploadAnswerImage");
    public static final String UPHEADIMGURL = baseUrl.concat("/upload.do?action=uploadHeaderImage");
    public static final String UPIMGURL = baseUrl.concat("/upload.do?action=uploadimage");
    /**
     * videoid is spelled in lower case here, unlike the videoId used by other media.do entries.
     */
    public static final String SPECVIDEOFLOWER = baseUrl.concat("/media.do?action=addVideoFlowers&videoid={videoid}&flowers={flowers}&uid={uid}");
    public static final String SPECVIDEOURI = baseUrl.concat("/media.do?action=videolist&page={page}");
    /**
     * Paged by page alone, like SPECVIDEOURI.
     */
    public static final String MUSICWORLD = baseUrl.concat("/media.do?action=musiclist&page={page}");
    
}
