// Stand-in for the app's REST backend: the routing table (one entry per call that the app makes through ws/WebService.kt) and
// the handlers, which read and change BackendServer.state and answer in the shape of the ws/ classes.
package backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlin.math.roundToInt

private fun r(auth: Int, fn: Req.() -> Any?) = auth to fn

/** Keyed by action name (the last part of the path, lower case); @Url calls add an id segment. */
internal val routes: Map<String, Pair<Int, Req.() -> Any?>> = mapOf(
    "Common/GetCommon" to r(NONE) { st.getAsJsonObject("common").deepCopy() },
    "Cities/CountryCities" to r(NONE) { rows("cities").filter { it.str("countryId") == body.str("Id") } },
    "Areas/CityAreas" to r(GUEST) { rows("areas").filter { it.str("cityId") == body.str("Id") } },
    // session
    "Users/Login" to r(NONE) { login() },
    "Users/Logout" to r(USER) { st.getAsJsonObject("tokens").remove(token); null },
    "Users/ForgetPassword" to r(NONE) { newPassword() },
    "Users/ChangePassword" to r(USER) { changePassword() },
    "Users/DeleteAccount" to r(USER) { deleteAccount() },
    "Users/UpdateDevice" to r(USER) { me.set("deviceId", body.str("DeviceId")); "" },
    "Users/UserSetting" to r(USER) { me.set("flgEnableNotification", body.bool("EnableNotification")); me.set("language", body.str("Language")); null },
    "Customers/GetMyProfile" to r(USER) { profile(me) },
    "Customers/UpdateLocation" to r(USER) { me.set("cityId", body.str("CityId")); me.set("areaId", body.str("AreaId")); "" },
    "Customers/GetUserDiscounts" to r(USER) { usablePromotions(body.int("serviceProviderId")).firstOrNull()?.let { promotion(it) } },
    // addresses
    "SavedAddress/GetCustomerAddresses" to r(USER) { mine("addresses").sortedByDescending { it.bool("isDefualt") }.map { it.without("customerId") } },
    "SavedAddress/SaveCustomerAddress" to r(USER) { saveAddress() },
    "SavedAddress/DeleteAddress" to r(USER) { delete("addresses", mineOr("addresses", body.int("Id"))); null },
    // stores and products
    "ServiceProviders/GetUserHome" to r(GUEST) { userHome() },
    "ServiceProviders/ServiceProvidersList" to r(GUEST) { shopList() },
    "ServiceProviders/GetServiceProvider" to r(GUEST) { shop(find("shops", body.int("Id"))) },
    "ServiceProviders/GetAccountServiceProvider" to r(GUEST) {
        shop(rows("shops").firstOrNull { it.str("accountId") == body.str("Id") } ?: find("shops", body.int("Id")))
    },
    "ServiceProviders/GetServiceProviderReviews" to r(GUEST) { shopReviews() },
    "Products/GetServiceProviderProducts" to r(GUEST) { menu() },
    "Products/GetProductById" to r(GUEST) { productById() },
    "Favourite/SaveFavourite" to r(USER) { saveFavourite() },
    "Favourite/GetServiceProviderFavourite" to r(USER) { favourites() },
    // orders
    "Orders/SaveOrder" to r(USER) { saveOrder() },
    "Orders/GetOrder" to r(USER) { orderView(myOrder(id?.toIntOrNull())) },
    "Orders/CustomerCurrentOrder" to r(USER) { mine("orders").filter { it.int("orderStatus") in 1..4 }.maxByOrNull { it.int("id")!! }?.let { orderView(it) } },
    "Orders/OrderList" to r(USER) { orderList() },
    "Orders/GetCancelReasons" to r(USER) { rows("cancelReasons") },
    "Orders/CustomerCancelOrder" to r(USER) { cancelOrder() },
    "Orders/RateOrder" to r(USER) { rateOrder() },
    "Offers/GetOffersByOrderId" to r(USER) { offers() },
    "Offers/ChooseOffer" to r(USER) { chooseOffer() },
    // chat and notifications
    "Chat/SendMessage" to r(USER) { sendMessage() },
    "Chat/GetOrderChat" to r(USER) { orderChat() },
    "Chat/GetChatList" to r(USER) { chatList() },
    "Notifications/GetNotificationList" to r(USER) { notifications() },
    "ContactUs/SendContactUsMessage" to r(USER) { contactUs() },
    // wallet, coupons, invitations
    "CustomerWallet/CustomerWallet" to r(USER) { obj("walletBalance" to balance(myId), "customerWalletTran" to wallet(false), "driverWalletTran" to emptyList<Any>()) },
    "CustomerCoupon/CustomerCoupon" to r(USER) { wallet(true) },
    "CustomerCoupon/CustomerPromotionsCoupon" to r(USER) { mine("promotions").sortedByDescending { it.int("id") }.page(body.int("Page"), body.int("PageSize")).map { promotion(it) } },
    "CustomerCoupon/AddCustomerCoupon" to r(USER) { addCoupon() },
    "AppInvitations/ShareAppCoupon" to r(USER) { rows("coupons").firstOrNull { it.int("couponFor") == 2 && it.bool("flgActive") }?.let { shareCoupon(it) } },
).mapKeys { it.key.substringAfterLast('/').lowercase() }

private fun Req.bad(en: String, ar: String): Nothing = throw Fail(300, en, ar)
private fun Req.noOrder(): Nothing = bad("Order not found", "الطلب غير موجود")

// ---- accounts ----

private fun norm(mobile: String?) = mobile?.filter { it.isDigit() }?.let { if (it.startsWith("20") && it.length == 12) "0" + it.drop(2) else it }
private fun accountByMobile(mobile: String?) = rows("accounts").firstOrNull { norm(it.str("mobile")) == norm(mobile) }

private fun session(a: JsonObject): JsonObject {
    val token = UUID.randomUUID().toString().replace("-", "")
    st.getAsJsonObject("tokens").addProperty(token, a.int("id"))
    return obj("flgUserType" to 1, "token" to token, "user_id" to a.int("id"), "mobile" to a.str("mobile"))
}

private fun Req.login(): Any {
    val a = accountByMobile(body.str("UserName"))
    if (a == null || a.str("password") != body.str("password")) bad("Wrong mobile number or password", "رقم الجوال أو كلمة المرور غير صحيحة")
    if (!a.bool("flgSysActivation")) throw Fail(201, "Your account is not verified yet", "لم يتم تفعيل حسابك بعد")
    body.str("dev_token")?.let { a.set("devToken", it) }
    return session(a)
}

/** Forget password: the account gets a new password, kept here as the text message to the phone would carry it. */
private fun Req.newPassword(): Any? {
    val a = accountByMobile(body.str("Mobile")) ?: bad("No account is registered with this mobile number", "لا يوجد حساب مسجل بهذا الرقم")
    a.set("password", (100000..999999).random().toString())
    msg = t("A new password has been sent to your mobile", "تم إرسال كلمة مرور جديدة إلى جوالك")
    return null
}

private fun Req.changePassword(): Any? {
    if (me.str("password") != body.str("OldPassword")) bad("The old password is wrong", "كلمة المرور القديمة غير صحيحة")
    val new = body.str("NewPassword").orEmpty()
    if (new.length < 6) bad("The new password must have at least 6 characters", "كلمة المرور الجديدة يجب ألا تقل عن 6 أحرف")
    me.set("password", new)
    return null
}

private fun Req.deleteAccount(): Any? {
    delete("accounts", me)
    st.getAsJsonObject("tokens").entrySet().filter { it.value.asInt == myId }.forEach { st.getAsJsonObject("tokens").remove(it.key) }
    mine("addresses").forEach { delete("addresses", it) }
    return null
}

private fun Req.place(kind: String, id: String?) = loc(rows(kind).firstOrNull { it.str("id") == id })

private fun Req.profile(a: JsonObject): JsonObject {
    val id = a.int("id")!!
    val reviews = rows("customerReviews").filter { it.int("customerId") == id }
    return a.pick("id", "countryId", "name", "email", "mobile", "profilePicPath", "profilePic", "birthDate", "gender",
        "flgEnableNotification", "flgSysActivation", "deviceId", "cityId", "areaId").apply {
        set("walletBalance", balance(id))
        set("rating", reviews.mapNotNull { it.dbl("rate") }.average().takeIf { !it.isNaN() }?.let { round2(it) })
        set("reviewsCount", reviews.size)
        set("ordersCount", rows("orders").count { it.int("customerId") == id })
        set("areaName", place("areas", a.str("areaId")))
        set("cityName", place("cities", a.str("cityId")))
    }
}

// ---- addresses ----

private fun Req.mine(k: String) = rows(k).filter { it.int("customerId") == myId }
private fun Req.mineOr(k: String, id: Int?) = mine(k).firstOrNull { it.int("id") == id } ?: bad("Not found", "غير موجود")

private fun Req.saveAddress(): Any {
    val a = body.int("id")?.takeIf { it != 0 }?.let { mineOr("addresses", it) } ?: insert("addresses", obj("customerId" to myId))
    body.entrySet().filter { it.key != "id" && it.key != "visibleDelete" }.forEach { a.add(it.key, it.value) }
    a.set("flgActive", true)
    if (a.bool("isDefualt") || mine("addresses").size == 1)
        mine("addresses").forEach { it.set("isDefualt", it === a) }
    return a.without("customerId")
}

// ---- stores ----

private val Req.types get() = st.getAsJsonObject("common").objs("serviceProviderTypes")
private fun Req.typeOf(s: JsonObject) = types.firstOrNull { it.int("id") == s.int("typeId") }
private fun ids(o: JsonObject, k: String) = o.get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { if (it.isJsonObject) it.asJsonObject.int("id") else it.asInt }.orEmpty()
private fun Req.isFav(shopId: Int?) = user?.objs("favourites")?.any { it.int("entityTypeId") == 1 && it.int("entityId") == shopId } == true

/** Working days are numbered 1 = Saturday ... 7 = Friday; a closing time before the opening time runs past midnight. */
private fun isOpen(s: JsonObject): Boolean {
    val day = (LocalDate.now().dayOfWeek.value + 1) % 7 + 1
    val h = s.objs("serviceProviderWorkingHours").firstOrNull { it.int("day") == day && it.bool("isWorkDay") } ?: return false
    val now = LocalTime.now().truncatedTo(ChronoUnit.MINUTES)
    val from = LocalTime.parse(h.str("fromTime"))
    val to = LocalTime.parse(h.str("toTime"))
    return if (to >= from) now in from..to else now >= from || now <= to
}

private fun distance(s: JsonObject, lat: Double?, lng: Double?) =
    if (lat == null || lng == null) null else round2(km(lat, lng, s.dbl("latitude")!!, s.dbl("longitude")!!))

private class Rates(val rating: Double?, val count: Int, val recommended: Int, val pack: Double?, val quality: Double?, val value: Double?)

private fun rates(shopId: Int?): Rates {
    val r = rows("reviews").filter { it.int("serviceProviderId") == shopId }
    fun avg(k: String) = r.mapNotNull { it.dbl(k) }.average().takeIf { !it.isNaN() }?.let { round2(it) }
    return Rates(avg("rate"), r.size, r.count { it.bool("isRecommended") }, avg("orderPackageRate"), avg("productQualityRate"), avg("valueForMoneyRate"))
}

private fun Req.subCategoryNames(s: JsonObject) = st.getAsJsonObject("common").objs("subCategories")
    .filter { it.int("id") in ids(s, "subCategoryIds") }

/** A store as a ServiceProviderListModel row. */
private fun Req.shopRow(s: JsonObject, lat: Double?, lng: Double?): JsonObject {
    val id = s.int("id")
    val rates = rates(id)
    val type = typeOf(s)
    return obj(
        "address" to loc(s, "address"), "deliveryAmount" to s.str("deliveryAmount"), "deliveryAmountAvg" to s.str("deliveryAmountAvg"),
        "deliveryDuration" to s.dbl("deliveryDuration"), "distance_in_km" to distance(s, lat, lng), "id" to id, "isClosed" to !isOpen(s),
        "isFavorite" to isFav(id), "latitude" to s.dbl("latitude"), "longitude" to s.dbl("longitude"), "minOrderValue" to s.dbl("minOrderValue"),
        "name" to loc(s), "offerPrec" to s.dbl("offerPrec"), "paymentTypeName" to loc(s, "strPaymentTypes"),
        "profilePicPath" to s.str("profilePicPath"), "profilePic" to s.str("profilePicPath"), "rating" to rates.rating,
        "recommendationCount" to rates.recommended, "reviewsCount" to rates.count,
        "spTypeBoldMapICon" to type?.str("spTypeBoldMapIConPath"), "spTypeHiddenMapIcon" to type?.str("spTypeHiddenMapIconPath"),
        "subCategoryName" to subCategoryNames(s).joinToString(", ") { loc(it).orEmpty() }, "typeName" to loc(type),
        "entityTypeId" to 1, "imageTypeId" to 1, "logoImage" to s.str("logoPicPath"), "isContracted" to s.bool("isContracted").toString(),
        "offerString" to loc(s, "offerString")?.takeIf { it.isNotEmpty() },
        "spPromotionsCouponDesc" to user?.let { usablePromotions(id).firstOrNull { it.int("entityId") == id }?.let { p -> loc(p, "description") } },
        "getUserHome" to null)
}

/** A store as a GetServiceProviderByIdResponse. */
private fun Req.shop(s: JsonObject?, lat: Double? = body.dbl("Lat"), lng: Double? = body.dbl("Long")): JsonObject {
    s ?: bad("Store not found", "المتجر غير موجود")
    val o = s.without("keyWords", "subCategoryIds", "offerStringAr", "offerStringEn", "categories")
    val places = listOf("country" to st.getAsJsonObject("common").objs("countries"), "city" to rows("cities"),
        "area" to rows("areas"), "district" to rows("districts"), "type" to types)
    for ((k, list) in places) {
        val p = list.firstOrNull { it.str("id") == s.str(k + "Id") }
        o.set(k + "NameAr", p?.str("nameAr"))
        o.set(k + "NameEn", p?.str("nameEn"))
    }
    val rates = rates(s.int("id"))
    o.set("rating", rates.rating)
    o.set("reviewsCount", rates.count)
    o.set("avgOrderPackageRate", rates.pack)
    o.set("avgProductQualityRate", rates.quality)
    o.set("avgValueForMoneyRate", rates.value)
    o.set("distance", distance(s, lat, lng))
    o.set("distance_in_km", distance(s, lat, lng))
    o.set("isFavorite", isFav(s.int("id")))
    o.set("isClosed", !isOpen(s))
    o.set("isSubScribed", false)
    o.set("password", null)
    o.set("offerString", loc(s, "offerString").orEmpty())
    o.set("subCategories", subCategoryNames(s).map { it.without().apply { set("checked", false) } })
    return o
}

private fun Req.userHome(): Any {
    val type = body.int("TypeId") ?: 0
    val shops = rows("shops").filter { it.bool("flgActive") && (type == 0 || it.int("typeId") == type) }
    return obj(
        "discountList" to rows("discounts").map { obj("imageLg" to it.str("imageLg"), "imageSm" to it.str("imageSm"), "keyWords" to it.str("keyWords"), "name" to loc(it), "isSelected" to false) },
        "panar" to rows("banners").filter { type == 0 || it.int("typeId") == null || it.int("typeId") == type }
            .map { obj("id" to it.int("id"), "imagePath" to it.str("imagePath"), "serviceProviderId" to it.int("serviceProviderId"), "name" to loc(it)) },
        "points" to (user?.dbl("points") ?: 0.0),
        "sharedAppCustomerBonus" to st.getAsJsonObject("invitationBonus").dbl("shareCustomerBounus"),
        "walletBalance" to (user?.let { balance(myId) } ?: 0.0).toString(),
        "spList" to shops.sortedByDescending { rates(it.int("id")).rating ?: 0.0 }.take(10).map { shopRow(it, body.dbl("Lat"), body.dbl("Long")) })
}

private fun Req.matches(s: JsonObject, key: String?) =
    key.isNullOrBlank() || listOf("nameAr", "nameEn").any { s.str(it).orEmpty().contains(key.trim(), ignoreCase = true) }

/** Filter ids (spFilterBy): 1 open now, 2 has an offer, 3 free delivery, 4 orders online. Order ids (spOrderBy): 1 nearest, 2 top rated, 3 fastest delivery, 4 lowest delivery fee. */
private fun Req.shopList(): Any {
    val lat = body.dbl("Lat")
    val lng = body.dbl("Long")
    val type = body.int("TypeId") ?: 0
    val words = body.str("keyWords").orEmpty().split(',', ' ').map { it.trim().lowercase() }.filter { it.isNotEmpty() }
    val subs = ids(body, "subCategories")
    val filters = ids(body, "FilterBy")
    val list = rows("shops").filter {
        it.bool("flgActive") && (type == 0 || it.int("typeId") == type) && matches(it, body.str("SearchKey")) &&
            (words.isEmpty() || it.str("keyWords").orEmpty().lowercase().split(',').any { w -> w.trim() in words }) &&
            (subs.isEmpty() || ids(it, "subCategoryIds").any { c -> c in subs }) &&
            (1 !in filters || isOpen(it)) && (2 !in filters || (it.dbl("offerPrec") ?: 0.0) > 0) &&
            (3 !in filters || (it.dbl("deliveryAmount") ?: 0.0) == 0.0) && (4 !in filters || it.bool("isContracted"))
    }
    val sorted = when (body.int("OrderBy")) {
        2 -> list.sortedByDescending { rates(it.int("id")).rating ?: 0.0 }
        3 -> list.sortedBy { it.dbl("deliveryDuration") ?: Double.MAX_VALUE }
        4 -> list.sortedBy { it.dbl("deliveryAmount") ?: Double.MAX_VALUE }
        else -> list.sortedBy { distance(it, lat, lng) ?: Double.MAX_VALUE }
    }
    return sorted.page(body.int("Page"), body.int("PageSize")).map { shopRow(it, lat, lng) }
}

private fun Req.favourites(): Any {
    val lat = body.dbl("Lat")
    val lng = body.dbl("Long")
    return rows("shops").filter { isFav(it.int("id")) && matches(it, body.str("SearchKey")) }
        .sortedBy { distance(it, lat, lng) ?: Double.MAX_VALUE }
        .page(body.int("Page"), body.int("PageSize")).map { shopRow(it, lat, lng) }
}

private fun Req.saveFavourite(): Any? {
    val type = body.int("EntityTypeId")
    val id = body.int("EntityId")
    if (type != 1 || find("shops", id) == null) bad("Store not found", "المتجر غير موجود")
    val favs = me.getAsJsonArray("favourites")
    val old = favs.firstOrNull { it.asJsonObject.int("entityTypeId") == type && it.asJsonObject.int("entityId") == id }
    if (old != null) favs.remove(old) else favs.add(obj("entityTypeId" to type, "entityId" to id))
    msg = if (old != null) t("Removed from favourites", "تم الحذف من المفضلة") else t("Added to favourites", "تمت الإضافة إلى المفضلة")
    return null
}

// ---- products ----

private fun shopOf(p: JsonObject) = find("shops", p.int("serviceProviderId"))!!

/** The product discount, else the store's offer. */
private fun discountPrec(p: JsonObject) = p.dbl("discountPrec")?.takeIf { it > 0 } ?: shopOf(p).dbl("offerPrec") ?: 0.0
private fun priceAfterDiscount(p: JsonObject) = round2(p.dbl("price")!! * (1 - discountPrec(p) / 100))

private fun Req.menu(): Any {
    val s = find("shops", id?.toIntOrNull()) ?: bad("Store not found", "المتجر غير موجود")
    if (!s.bool("isContracted")) return emptyList<Any>()
    return s.objs("categories").map { c ->
        obj("id" to c.int("id"), "name" to loc(c), "products" to rows("products")
            .filter { it.int("serviceProviderId") == s.int("id") && it.int("categoryId") == c.int("id") && it.bool("flgActive") }
            .map { p ->
                obj("id" to p.int("id"), "imagePath" to p.str("imagePath"), "name" to loc(p), "price" to p.dbl("price"),
                    "priceAfterDiscount" to priceAfterDiscount(p), "description" to loc(p, "description"),
                    "usedProductInOrdersCount" to p.int("usedProductInOrdersCount"), "discountLimit" to p.int("discountLimit"),
                    "hasDiscountLimit" to p.bool("hasDiscountLimit"))
            })
    }.filter { it.getAsJsonArray("products").size() > 0 }
}

private fun Req.productById(): Any {
    val p = find("products", id?.toIntOrNull()) ?: bad("Product not found", "المنتج غير موجود")
    p.set("viewCounter", (p.int("viewCounter") ?: 0) + 1)
    return productDetails(p, 1, emptyList(), null)
}

/** A product as ProductDetails, with the chosen feature details and quantity priced in. */
private fun Req.productDetails(p: JsonObject, qty: Int, chosen: List<Int>, comment: String?): JsonObject {
    val s = shopOf(p)
    val addition = p.objs("features").flatMap { it.objs("featureDetails") }.filter { it.int("id") in chosen }.sumOf { it.dbl("additionalAmount")!! }
    val price = p.dbl("price")!!
    val after = priceAfterDiscount(p)
    return obj(
        "idPrimary" to 0, "id" to p.int("id"), "accountId" to s.int("accountId"), "accountProductId" to p.int("id"),
        "categoryId" to p.int("categoryId"), "categoryName" to loc(s.objs("categories").firstOrNull { it.int("id") == p.int("categoryId") }),
        "checked" to false, "descriptionAr" to p.str("descriptionAr"), "descriptionEn" to p.str("descriptionEn"),
        "features" to p.objs("features").map { f ->
            obj("allowmultiSelect" to f.bool("allowmultiSelect"), "allowedCount" to f.int("allowedCount"),
                "featureDetails" to f.objs("featureDetails").map { d ->
                    obj("additionalAmount" to d.dbl("additionalAmount"), "id" to d.int("id"), "name" to loc(d), "selected" to (d.int("id") in chosen))
                },
                "id" to f.int("id"), "name" to loc(f))
        },
        "flgActive" to p.bool("flgActive"), "imagePath" to p.str("imagePath"), "name" to loc(p), "price" to price,
        "productAllbum" to p.objs("productAllbum").map { it.without().apply { set("accountProductId", p.int("id")) } },
        "rating" to (p.dbl("rating") ?: 0.0), "salesCounter" to (p.int("salesCounter") ?: 0), "serviceProviderId" to s.int("id"),
        "viewCounter" to (p.int("viewCounter") ?: 0), "quantity" to qty,
        "totalProductPrice" to round2(price + addition), "priceWithAdditionAfterDiscount" to round2(after + addition),
        "totalPrice" to round2(price * qty), "totalPriceAfterDiscount" to round2(after * qty),
        "sumTotalPriceWithAddition" to round2((price + addition) * qty), "sumTotalPriceWithAdditionAfterDiscount" to round2((after + addition) * qty),
        "priceAfterDiscount" to after, "discountPrec" to discountPrec(p), "comment" to comment,
        "cityId" to s.int("cityId"), "areaId" to s.int("areaId"), "usedProductInOrdersCount" to (p.int("usedProductInOrdersCount") ?: 0),
        "discountLimit" to (p.int("discountLimit") ?: 0), "hasDiscountLimit" to p.bool("hasDiscountLimit"), "offerPrec" to s.dbl("offerPrec"))
}

// ---- reviews ----

/** Answers both getServiceProviderReview (CustomerWalletRequest) and getServiceProviderReviews (GetDriverReviewsRequest). */
private fun Req.shopReviews(): Any {
    val shopId = body.int("ServiceProviderId") ?: body.int("serviceProviderId") ?: body.int("Id")
    val customer = body.int("CustomerId") ?: body.int("customerId")
    return rows("reviews").filter { (shopId == null || it.int("serviceProviderId") == shopId) && (customer == null || it.int("customerId") == customer) }
        .sortedByDescending { it.int("id") }.page(body.int("Page"), body.int("PageSize"))
}

private fun Req.review(k: String, id: Int?, owner: Pair<String, Int?>, orderId: String?, fields: List<Pair<String, Double?>>, text: String?): JsonObject {
    val r = rows(k).firstOrNull { id != null && id != 0 && it.int("id") == id && it.int("customerId") == myId }
        ?: rows(k).firstOrNull { orderId != null && it.str("orderId") == orderId && it.int("customerId") == myId }
        ?: insert(k, obj("customerId" to myId))
    r.set(owner.first, owner.second)
    r.set("orderId", orderId)
    fields.forEach { (f, v) -> r.set(f, v ?: 0.0) }
    r.set("rate", round2(fields.map { it.second ?: 0.0 }.average()))
    r.set("review", text)
    r.set("name", me.str("name"))
    r.set("profilePicPath", me.str("profilePicPath"))
    r.set("date", today())
    r.set("time", now())
    return r
}

// ---- orders ----

/** 1 waiting for offers, 2 offer accepted, 3 picked up, 4 on the way, 5 delivered, 6 cancelled. */
private fun Req.statusName(o: JsonObject) = loc(rows("orderStatuses").firstOrNull { it.int("id") == o.int("orderStatus") })

private fun Req.myOrder(id: Int?) = mine("orders").firstOrNull { it.int("id") == id } ?: noOrder()

private fun notify(customerId: Int?, titleEn: String, titleAr: String, en: String, ar: String, type: String, entityId: Int?) =
    insert("notifications", obj("reciverId" to customerId, "titleEn" to titleEn, "titleAr" to titleAr, "messageEn" to en, "messageAr" to ar,
        "entityTypeId" to type, "entityId" to entityId?.toString(), "date" to today(), "time" to now(), "isRead" to false, "imagePath" to null,
        "link" to null, "phone" to null, "code" to null, "serviceProviderId" to null, "accountId" to null))

private fun Req.saveOrder(): Any {
    val shop = body.int("ServiceProviderId")?.let { find("shops", it) ?: bad("Store not found", "المتجر غير موجود") }
    val lines = body.objs("OrderDetails")
    if (lines.isEmpty() && body.str("RequestDetails").isNullOrBlank()) bad("Add products or describe your order", "أضف منتجات أو اكتب تفاصيل طلبك")
    val toLat = body.dbl("ToLatitude") ?: bad("Choose the delivery address", "اختر عنوان التوصيل")
    val orderId = nextId("orders")
    val details = lines.mapIndexed { i, l ->
        val p = l.int("productId")?.let { find("products", it) ?: bad("Product not found", "المنتج غير موجود") }
        val qty = l.str("quantity")?.toDoubleOrNull()?.toInt() ?: 1
        val chosen = l.objs("orderProductFeature").mapNotNull { it.int("productFeatureId") }
        val picked = p?.objs("features")?.flatMap { it.objs("featureDetails") }?.filter { it.int("id") in chosen }.orEmpty()
        val addition = picked.sumOf { it.dbl("additionalAmount")!! }
        val price = p?.dbl("price") ?: 0.0
        val after = p?.let { priceAfterDiscount(it) } ?: 0.0
        p?.set("usedProductInOrdersCount", (p.int("usedProductInOrdersCount") ?: 0) + 1)
        p?.set("salesCounter", (p.int("salesCounter") ?: 0) + qty)
        obj("quantity" to qty.toString(), "price" to price, "netPric" to round2((after + addition) * qty),
            "productDescription" to (l.str("productDescription") ?: loc(p)), "id" to i + 1, "productId" to p?.int("id"), "orderId" to orderId,
            "orderProductFeature" to picked.map { d -> obj("productFeatureId" to d.int("id"), "additionalAmount" to d.dbl("additionalAmount"), "name" to loc(d), "orderDetailId" to i + 1, "productId" to p?.int("id")) },
            "imagePath" to p?.str("imagePath"), "featureDescription" to picked.joinToString(", ") { loc(it).orEmpty() },
            "priceAfterDiscount" to after, "comment" to l.str("comment"), "offerPrec" to p?.let { discountPrec(it) },
            "totalPrice" to round2((price + addition) * qty), "productInfo" to l.str("productInfo"), "productCategory" to l.str("productCategory"))
    }
    val amount = round2(details.sumOf { it.dbl("totalPrice")!! })
    val afterOffers = round2(details.sumOf { it.dbl("netPric")!! })
    if (shop != null && details.isNotEmpty() && afterOffers < (shop.dbl("minOrderValue") ?: 0.0))
        bad("The order is below the store's minimum", "قيمة الطلب أقل من الحد الأدنى للمتجر")
    val promo = body.get("userDiscounts")?.takeIf { it.isJsonObject }?.asJsonObject?.int("id")?.let { pid ->
        usablePromotions(shop?.int("id")).firstOrNull { it.int("id") == pid } ?: bad("This discount can not be used", "لا يمكن استخدام هذا الخصم")
    }
    val promoAmount = promo?.let { p ->
        var d = if ((p.dbl("discountPrec") ?: 0.0) > 0) afterOffers * p.dbl("discountPrec")!! / 100 else p.dbl("value") ?: 0.0
        if ((p.dbl("maxLimit") ?: 0.0) > 0) d = minOf(d, p.dbl("maxLimit")!!)
        p.set("promotionRemaining", (p.int("promotionRemaining") ?: 1) - 1)
        p.set("promotionTaken", (p.int("promotionTaken") ?: 0) + 1)
        round2(minOf(d, afterOffers))
    } ?: 0.0
    val afterDiscount = round2(afterOffers - promoAmount)
    val o = insert("orders", obj(
        "customerId" to myId, "serviceProviderId" to shop?.int("id"), "serviceProviderName" to (shop?.let { loc(it) } ?: body.str("ServiceProviderName")),
        "driverId" to null, "offerId" to null, "orderStatus" to 1, "orderSerial" to "G%05d".format(orderId),
        "orderDate" to today(), "orderTime" to now(),
        "fromAddress" to (shop?.let { loc(it, "address") } ?: body.str("FromAddress")), "fromAddressId" to body.int("FromAddressId"),
        "fromLatitude" to (shop?.dbl("latitude") ?: body.dbl("FromLatitude")), "fromLongitude" to (shop?.dbl("longitude") ?: body.dbl("FromLongitude")),
        "toAddress" to body.str("ToAddress"), "toAddressId" to body.int("ToAddressId"), "toLatitude" to toLat, "toLongitude" to body.dbl("ToLongitude"),
        "countryId" to body.int("CountryId"), "cityId" to body.int("CityId"), "areaId" to body.int("AreaId"),
        "contactNumber" to (body.str("ContactNumber") ?: me.str("mobile")), "notes" to body.str("Notes"), "requestDetails" to body.str("RequestDetails"),
        "requiredDeliveryDate" to (body.str("requiredDeliveryDate") ?: today()), "requiredDeliveryTime" to "",
        "paymentTypeId" to body.int("FlgPaymentMethod"), "cashAmount" to body.dbl("CashAmount"), "isContracted" to body.bool("IsContracted"),
        "amount" to amount, "discountAmount" to round2(amount - afterDiscount), "amountAfterDiscount" to afterDiscount,
        "prommossionId" to promo?.int("id"), "prommossionAmount" to promoAmount, "deliveryAmount" to 0.0, "deliveryAmountAfterDiscount" to 0.0,
        "vatAmount" to 0.0, "netAmount" to afterDiscount, "fromWalletValue" to 0.0, "customerFineAmount" to 0.0,
        "expectedDeliveryTime" to shop?.dbl("deliveryDuration"), "actualDeliveryTime" to null,
        "cancelationReasonId" to null, "cancelationNotes" to null, "receipt" to null, "orderDetails" to details,
        "orderAllbum" to body.objs("OrderAllbum").mapIndexed { i, a ->
            obj("id" to i + 1, "orderId" to orderId, "imagePath" to "images/orders/$orderId-${i + 1}.jpg", "Image" to a.str("Image"))
        }))
    makeOffers(o)
    return obj("orderId" to o.int("id"))
}

/** There is no driver app here, so each active driver within 20 km of the pickup offers a price by distance. */
private fun makeOffers(o: JsonObject) {
    val fromLat = o.dbl("fromLatitude") ?: o.dbl("toLatitude")!!
    val fromLng = o.dbl("fromLongitude") ?: o.dbl("toLongitude")!!
    val trip = km(fromLat, fromLng, o.dbl("toLatitude")!!, o.dbl("toLongitude")!!)
    val offers = rows("drivers").filter { it.bool("flgActive") }.mapNotNull { d ->
        val toPickup = km(d.dbl("currentLatitude")!!, d.dbl("currentLongitude")!!, fromLat, fromLng)
        if (toPickup > 20) null
        else insert("offers", obj("orderId" to o.int("id"), "driverId" to d.int("id"), "statusId" to 1,
            "amount" to (10 + 4 * trip).roundToInt().toDouble(), "vatAmount" to 0.0, "distance" to round2(toPickup),
            "minutes" to ((toPickup + trip) / 30 * 60).roundToInt() + 5))
    }
    if (offers.isNotEmpty())
        notify(o.int("customerId"), "New offers", "عروض جديدة", "Drivers sent offers for order ${o.str("orderSerial")}",
            "أرسل المندوبون عروضاً للطلب ${o.str("orderSerial")}", "12", o.int("id"))
}

private fun person(id: Int?): JsonObject? = when (id) {
    0 -> obj("id" to 0, "mobile" to null, "name" to "Support", "profilePath" to null)
    else -> (find("accounts", id) ?: find("drivers", id))?.let { obj("id" to it.int("id"), "mobile" to it.str("mobile"), "name" to it.str("name"), "profilePath" to it.str("profilePicPath")) }
}

private fun Req.customer(id: Int?) = find("accounts", id)?.let { a ->
    profile(a).pick("id", "mobile", "name", "profilePicPath", "rating", "gender", "reviewsCount")
}

private fun driver(id: Int?) = find("drivers", id)?.let { d ->
    val r = rows("driverReviews").filter { it.int("driverId") == id }
    d.pick("currentLatitude", "currentLongitude", "id", "mobile", "name", "profilePicPath", "address").apply {
        set("rating", r.mapNotNull { it.dbl("rate") }.average().takeIf { !it.isNaN() }?.let { round2(it) } ?: d.dbl("rating"))
        set("reviewsCount", r.size)
        set("ordersCount", rows("orders").count { it.int("driverId") == id && it.int("orderStatus") == 5 })
    }
}

/** A saved address as the From/To of an order (numbers as numbers). */
private fun address(id: Int?) = find("addresses", id)?.let { a ->
    a.pick("addressTitle", "buildingType", "customerId", "flgActive", "id", "isCompany", "isDefualt", "latitude", "locationLandMark", "longitude", "streetName").apply {
        listOf("areaId", "buildingNo", "cityId", "countryId", "flatNo", "floorNo").forEach { set(it, a.str(it)?.toIntOrNull()) }
    }
}

/** An order as OrderDetailsData. */
private fun Req.orderView(o: JsonObject): JsonObject {
    val id = o.int("id")
    val pending = rows("offers").filter { it.int("orderId") == id && it.int("statusId") == 1 }
    val v = o.deepCopy()
    v.set("customer", customer(o.int("customerId")))
    v.set("driver", driver(o.int("driverId")))
    v.set("serviceProvider", find("shops", o.int("serviceProviderId"))?.let { shop(it, o.dbl("toLatitude"), o.dbl("toLongitude")) })
    v.set("status", statusName(o))
    v.set("canCancel", o.int("orderStatus") in 1..2)
    v.set("hasOffers", pending.isNotEmpty())
    v.set("bestOffer", pending.minOfOrNull { it.dbl("amount")!! })
    v.set("expectedAmount", round2(o.dbl("amountAfterDiscount")!! + (pending.minOfOrNull { it.dbl("amount")!! } ?: o.dbl("deliveryAmount")!!)))
    v.set("messageCount", rows("messages").count { it.int("orderId") == id })
    v.set("from", address(o.int("fromAddressId")))
    v.set("to", address(o.int("toAddressId")))
    v.set("distance_in_km", o.dbl("fromLatitude")?.let { round2(km(it, o.dbl("fromLongitude")!!, o.dbl("toLatitude")!!, o.dbl("toLongitude")!!)).toString() })
    v.set("products", o.objs("orderDetails").mapNotNull { l ->
        find("products", l.int("productId"))?.let { p ->
            productDetails(p, l.str("quantity")!!.toInt(), l.objs("orderProductFeature").mapNotNull { it.int("productFeatureId") }, l.str("comment"))
        }
    })
    return v
}

/** An order as an OrderListData row. */
private fun Req.orderRow(o: JsonObject): JsonObject {
    val s = find("shops", o.int("serviceProviderId"))
    return obj("date" to o.str("orderDate"), "id" to o.int("id"),
        "orderDetails" to (o.objs("orderDetails").joinToString(", ") { "${it.str("quantity")} x ${it.str("productDescription")}" }.ifEmpty { o.str("requestDetails") }),
        "orderStatus" to o.int("orderStatus"), "profilePicPath" to s?.str("profilePicPath"),
        "rate" to rows("reviews").firstOrNull { it.str("orderId") == o.str("id") }?.dbl("rate"), "serial" to o.str("orderSerial"),
        "spName" to (s?.let { loc(it) } ?: o.str("serviceProviderName")), "status" to statusName(o), "time" to o.str("orderTime"),
        "total" to o.dbl("netAmount"), "serviceProviderId" to o.int("serviceProviderId"), "hasCard" to (o.int("paymentTypeId") == 2),
        "sP_IsClosed" to (s?.let { !isOpen(it) } ?: false), "sP_IsContracted" to (s?.bool("isContracted") ?: false),
        "sP_NotAvailable" to (s?.bool("flgActive") != true))
}

private fun Req.orderList() = mine("orders").filter { o ->
    val key = body.str("SearchKey")
    key.isNullOrBlank() || listOf("orderSerial", "serviceProviderName").any { o.str(it).orEmpty().contains(key.trim(), ignoreCase = true) }
}.sortedByDescending { it.int("id") }.page(body.int("Page"), body.str("PageSize")?.toIntOrNull()).map { orderRow(it) }

private fun Req.cancelOrder(): Any? {
    val o = myOrder(body.int("OrderId"))
    if (o.int("orderStatus") !in 1..2) bad("This order can no longer be cancelled", "لا يمكن إلغاء هذا الطلب الآن")
    o.set("orderStatus", 6)
    o.set("cancelationReasonId", body.int("CancelationReasonId"))
    o.set("cancelationNotes", body.str("Notes"))
    rows("offers").filter { it.int("orderId") == o.int("id") && it.int("statusId") == 1 }.forEach { it.set("statusId", 3) }
    return null
}

private fun Req.rateOrder(): Any {
    val o = myOrder(body.int("orderId"))
    if (o.int("orderStatus") != 5) bad("Only delivered orders can be rated", "يمكن تقييم الطلبات المستلمة فقط")
    o.int("serviceProviderId")?.let { sp ->
        review("reviews", body.int("serviceProviderReviewId"), "serviceProviderId" to sp, o.str("id"),
            listOf("orderPackageRate" to body.dbl("orderPackageRate"), "valueForMoneyRate" to body.dbl("valueForMoneyRate"), "productQualityRate" to body.dbl("productQualityRate")),
            body.str("serviceProviderReview")).set("isRecommended", body.bool("isRecommended"))
    }
    o.int("driverId")?.let { d ->
        review("driverReviews", body.int("driverReviewId"), "driverId" to d, o.str("id"),
            listOf("attitude" to body.dbl("attitude"), "deliveryTime" to body.dbl("deliveryTime")), body.str("driverReview"))
    }
    return listOf(orderRow(o))
}

/** The offers of an order (the id in the path) as GetOffersByOrderIdData, cheapest first. */
private fun Req.offers(): Any {
    val o = myOrder(id?.toIntOrNull())
    val summary = o.pick("deliveryAmount", "fromAddress", "id", "netAmount", "orderSerial", "requestDetails", "requiredDeliveryTime", "toAddress", "amount", "amountAfterDiscount", "vatAmount")
    return rows("offers").filter { it.int("orderId") == o.int("id") }.sortedBy { it.dbl("amount") }.map { f ->
        obj("amount" to f.dbl("amount"), "amountAfterDiscount" to f.dbl("amount"), "customer" to customer(o.int("customerId")), "customerId" to o.int("customerId"),
            "distance" to f.dbl("distance"), "driver" to driver(f.int("driverId")), "driverId" to f.int("driverId"), "id" to f.int("id"),
            "order" to summary, "orderId" to o.int("id"), "statusId" to f.int("statusId"), "time" to f.str("minutes"),
            "vatAmount" to f.dbl("vatAmount"), "strDistance" to "${f.dbl("distance")} ${t("km", "كم")}", "strTime" to "${f.int("minutes")} ${t("min", "دقيقة")}")
    }
}

/** Accepts the offer, or refuses it when a cancel reason is given. */
private fun Req.chooseOffer(): Any? {
    val f = find("offers", body.int("id")) ?: bad("Offer not found", "العرض غير موجود")
    val o = myOrder(f.int("orderId"))
    if (o.int("orderStatus") != 1 || f.int("statusId") != 1) bad("This offer is no longer available", "هذا العرض لم يعد متاحاً")
    if (body.int("CancelationReasonId") != null) {
        f.set("statusId", 3)
        return null
    }
    rows("offers").filter { it.int("orderId") == o.int("id") && it.int("statusId") == 1 }.forEach { it.set("statusId", if (it === f) 2 else 3) }
    o.set("orderStatus", 2)
    o.set("driverId", f.int("driverId"))
    o.set("offerId", f.int("id"))
    o.set("deliveryAmount", f.dbl("amount"))
    o.set("deliveryAmountAfterDiscount", f.dbl("amount"))
    o.set("vatAmount", f.dbl("vatAmount"))
    o.set("netAmount", round2(o.dbl("amountAfterDiscount")!! + f.dbl("amount")!! + f.dbl("vatAmount")!!))
    o.set("expectedDeliveryTime", f.dbl("minutes"))
    o.set("requiredDeliveryTime", LocalTime.now().plusMinutes(f.int("minutes")!!.toLong()).withSecond(0).withNano(0).toString())
    return null
}

// ---- chat, notifications, contact ----

private fun Req.chat(m: JsonObject, list: Boolean) = m.deepCopy().apply {
    set("sender", person(m.int("senderUserId")))
    set("reciever", person(m.int("recieverUserId")))
    if (list) set("isSender", m.int("senderUserId") == myId)
}

private fun Req.sendMessage(): Any {
    val order = body.int("OrderId")?.let { myOrder(it) }
    val system = body.bool("FlgSystem")
    val to = body.int("RecieverUserId") ?: if (system) 0 else order?.int("driverId") ?: bad("There is no one to send this message to", "لا يوجد مستلم لهذه الرسالة")
    if (body.str("Message").isNullOrBlank() && body.str("MediaSrc").isNullOrBlank()) bad("The message is empty", "الرسالة فارغة")
    val m = insert("messages", obj("flgActive" to true, "flgClosed" to false, "flgMessageType" to body.int("FlgMessageType"), "flgStatus" to 1,
        "flgSystem" to system, "orderId" to order?.int("id"), "message" to body.str("Message"), "mediaSrc" to body.str("MediaSrc"),
        "mediaURL" to null, "messageDate" to "${today()} ${now()}", "senderUserId" to myId, "recieverUserId" to to))
    if (body.str("MediaSrc") != null) m.set("mediaURL", "images/chat/${m.int("id")}.jpg")
    return chat(m, false)
}

private fun Req.other(m: JsonObject) = if (m.int("senderUserId") == myId) m.int("recieverUserId") else m.int("senderUserId")
private fun Req.myMessages() = rows("messages").filter { it.int("senderUserId") == myId || it.int("recieverUserId") == myId }

private fun Req.orderChat() = myMessages().filter {
    it.int("orderId") == body.int("orderId") && it.bool("flgSystem") == body.bool("FlgSystem") &&
        (body.int("RecieverUserId") == null || other(it) == body.int("RecieverUserId"))
}.sortedBy { it.int("id") }.map { chat(it, false) }

/** The last message of each conversation (order, system flag, other person), newest first. */
private fun Req.chatList() = myMessages().groupBy { Triple(it.int("orderId"), it.bool("flgSystem"), other(it)) }
    .map { (_, ms) -> ms.maxByOrNull { it.int("id")!! }!! }
    .filter { m -> body.str("SearchKey").isNullOrBlank() || person(other(m))?.str("name").orEmpty().contains(body.str("SearchKey")!!, ignoreCase = true) }
    .sortedByDescending { it.int("id") }.page(body.int("Page"), body.str("PageSize")?.toIntOrNull()).map { chat(it, true) }

private fun Req.notifications(): Any {
    val list = rows("notifications").filter { it.int("reciverId") == myId }.sortedByDescending { it.int("id") }.map { n ->
        n.without("titleAr", "titleEn", "messageAr", "messageEn").apply {
            set("title", loc(n, "title"))
            set("message", loc(n, "message"))
        }
    }
    rows("notifications").filter { it.int("reciverId") == myId }.forEach { it.set("isRead", true) }
    return list
}

private fun Req.contactUs(): Any? {
    if (body.str("ContentMessage").isNullOrBlank()) bad("Write your message", "اكتب رسالتك")
    insert("contactMessages", body.deepCopy().apply {
        set("customerId", myId)
        set("date", today())
    })
    msg = t("Your message has been sent", "تم إرسال رسالتك")
    return null
}

// ---- wallet, coupons, invitations ----

/** nature 1 adds to the wallet, 2 takes from it. */
private fun balance(customerId: Int) = round2(rows("walletTransactions").filter { it.int("customerId") == customerId }
    .sumOf { (if (it.int("nature") == 1) 1 else -1) * it.dbl("value")!! })

private fun Req.wallet(coupons: Boolean): Any {
    var running = 0.0
    return mine("walletTransactions").sortedBy { it.int("id") }.map { w ->
        running += (if (w.int("nature") == 1) 1 else -1) * w.dbl("value")!!
        w.without("customerId").apply {
            set("walletBalance", round2(running))
            set("notes", loc(w, "notes"))
        }
    }.filter { !coupons || it.int("couponId") != null }.reversed().page(body.int("Page"), body.int("PageSize"))
}

private fun daysLeft(date: String?) = date?.let { ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(it)).toInt() } ?: 0

/** The customer's promotions usable now (for the given store when one is given). */
private fun Req.usablePromotions(shopId: Int?) = mine("promotions").filter {
    it.bool("flgActive") && daysLeft(it.str("expireDate")) >= 0 && (it.int("promotionRemaining") ?: 0) > 0 &&
        (it.int("entityId") == null || shopId == null || it.int("entityId") == shopId)
}

private fun Req.promotion(p: JsonObject) = p.without("titleAr", "titleEn", "descriptionAr", "descriptionEn").apply {
    set("title", loc(p, "title"))
    set("description", loc(p, "description").orEmpty())
    set("daysRemain", daysLeft(p.str("expireDate")).coerceAtLeast(0))
}

private fun Req.addCoupon(): Any {
    val c = rows("coupons").firstOrNull { it.bool("flgActive") && it.str("couponCode").equals(body.str("Code")?.trim(), ignoreCase = true) }
        ?: bad("Invalid coupon code", "كود الخصم غير صحيح")
    if (daysLeft(c.str("validTill")) < 0) bad("This coupon has expired", "انتهت صلاحية هذا الكود")
    if (c.int("consumedCoupon")!! >= c.int("couponLimit")!!) bad("This coupon is no longer available", "هذا الكود لم يعد متاحاً")
    if (mine("promotions").any { it.int("promotionId") == c.int("id") }) bad("You have already added this coupon", "لقد أضفت هذا الكود من قبل")
    c.set("consumedCoupon", c.int("consumedCoupon")!! + 1)
    val p = insert("promotions", obj("customerId" to myId, "promotionId" to c.int("id"), "titleAr" to c.str("titleAr"), "titleEn" to c.str("titleEn"),
        "descriptionAr" to c.str("notesAr"), "descriptionEn" to c.str("notesEn"), "discountPrec" to c.dbl("discountPrec"), "value" to (c.dbl("amount") ?: 0.0),
        "maxLimit" to (c.dbl("maxLimit") ?: 0.0), "expireDate" to c.str("validTill"), "flgActive" to true, "isRead" to false,
        "promotionRemaining" to (c.int("usesPerCustomer") ?: 1), "promotionTaken" to 0, "type" to c.int("type"), "entityId" to c.int("entityId")))
    return promotion(p)
}

private fun shareCoupon(c: JsonObject) = c.pick("amount", "consumedCoupon", "couponCode", "couponFor", "couponLimit", "flgActive", "id",
    "imagePath", "imageSrc", "isNotificationSent", "notesAr", "notesEn", "validTill").apply {
    set("remainingCoupon", c.int("couponLimit")!! - c.int("consumedCoupon")!!)
}
