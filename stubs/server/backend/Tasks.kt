// Stand-in server (stubs/server): the task centre's endpoints (check-in, daily and newcomer tasks,
// their rewards, badges, balance), written from the app's TaskStore/AccountState/WalletRepository.
package backend

/**
 * Field names are those of the app's reply classes. As the app reads them: "needsSign" is true once
 * today's check-in is done, and "serverTime" carries the user's points after the call.
 */
object Tasks {
    /** A daily (group 0) or newcomer (group 1) task; [cooldown] is the wait between two ads (type 9). */
    class Task(val id: String, val group: Int, val type: Int, val name: String, val need: Int, val points: Int, val cooldown: Int = 0)

    val tasks = listOf(
        Task("t-read", 0, 0, "Read a comic", 1, 10),
        Task("t-ad", 0, 9, "Watch a video ad", 1, 15, 30),
        Task("t-invite", 0, 5, "Invite a friend", 1, 50),
        Task("t-bind", 1, 6, "Bind your account", 1, 20),
        Task("t-vip", 1, 7, "Get a VIP viewing card", 1, 20),
        Task("t-feedback", 1, 8, "Send feedback", 1, 10),
    )
    /** Streak rewards: id, days of check-in needed, points. */
    val streaks = listOf(Triple("s3", 3, 10), Triple("s7", 7, 30), Triple("s15", 15, 80))
    /** The check-in calendar is the month of [day] ("yyyy-MM-dd"), one entry per day, as the app indexes it by day of month. */
    private fun month(day: String): List<java.time.LocalDate> =
        java.time.LocalDate.parse(day).withDayOfMonth(1).let { first -> (0 until first.lengthOfMonth()).map { first.plusDays(it.toLong()) } }
    const val INVITE_ONELINK = "wbx1"

    private fun progress(s: StubServer, u: StubServer.User, t: Task): Int = when (t.type) {
        0 -> u.history[0]?.size ?: 0
        5 -> s.invitedCount(u)
        6 -> if (u.account != null || u.facebookId != null || u.googleId != null) 1 else 0
        7 -> if (u.vipUntil > System.currentTimeMillis()) 1 else 0
        8 -> u.feedback.size
        else -> 0
    }

    private fun status(s: StubServer, u: StubServer.User, t: Task) = when {
        u.claimed.contains(t.id) -> 2
        progress(s, u, t) >= t.need -> 1
        else -> 0
    }

    private fun signed(u: StubServer.User, day: String) = u.lastSign == day

    /** As the app reads a reward: "size" is its kind (0 = points), "type" its amount. */
    private fun reward(name: String, points: Int) = mapOf("name" to name, "content" to "reward/points.png", "size" to 0, "type" to points)

    /** The answer to [endpoint] for user [u], or null when it is not a task endpoint. */
    fun answer(s: StubServer, u: StubServer.User, endpoint: String, body: Map<String, Any?>, day: String): Any? = when (endpoint) {
        "bannerList" -> mapOf("host" to Catalogue.HOST, "taskGroupInfoList" to listOf(0, 1).map { g ->
            mapOf("total" to g, "pages" to tasks.filter { it.group == g }.mapIndexed { i, t ->
                mapOf("taskId" to t.id, "taskIndex" to i, "taskName" to t.name, "taskType" to t.type, "iconPath" to "task/${t.id}.png",
                    "rewardName" to "+${t.points}", "rewardIconPath" to "reward/points.png",
                    "nowCompleteNum" to minOf(progress(s, u, t), t.need), "needCompleteNum" to t.need,
                    "rewardStatus" to status(s, u, t), "taskCount" to if (t.type == 9) t.cooldown else progress(s, u, t))
            })
        })
        "taskDetail" -> {
            val t = tasks.firstOrNull { it.id == body["taskId"] } ?: throw StubServer.Refused(400, 2101, "no such task")
            if (u.claimed.contains(t.id)) throw StubServer.Refused(400, 2102, "already claimed")
            // the ad task is finished on the device (the ad was watched); the others are checked here
            if (t.type != 9 && progress(s, u, t) < t.need) throw StubServer.Refused(400, 2100, "task not finished")
            u.claimed.add(t.id); u.points += t.points
            mapOf("serverTime" to u.points, "host" to Catalogue.HOST, "deviceInfo" to reward(t.name, t.points))
        }
        "wallet" -> mapOf("isLoggedIn" to !signed(u, day), "serverTime" to u.points,
            "taskGroupRewardList" to listOf(0, 1).map { g -> mapOf("count" to g, "flag" to tasks.any { it.group == g && status(s, u, it) == 1 }) })
        "signIn" -> {
            if (signed(u, day)) throw StubServer.Refused(400, 4001, "already checked in today")
            u.lastSign = day; u.signDays++; u.signedDays.add(day); u.points += Catalogue.SIGN_IN_POINTS
            mapOf("needsSign" to true, "serverTime" to u.points, "host" to Catalogue.HOST, "signDate" to day,
                "deviceInfo" to reward("check-in", Catalogue.SIGN_IN_POINTS))
        }
        "couponList" -> mapOf("needsSign" to signed(u, day), "serverTime" to u.points, "host" to Catalogue.HOST,
            "currentDayTime" to day, "status" to u.signDays,
            "shopItems" to month(day).map { mapOf("day" to it.dayOfMonth, "iconPath" to "reward/points.png") },
            "checkInStates" to month(day).map { if (u.signedDays.contains(it.toString())) 1 else 0 },
            "deviceItems" to streaks.map { (id, days, pts) ->
                mapOf("continuousSignId" to id, "continuousSignDays" to days, "rewardName" to "+$pts", "rewardIconPath" to "reward/points.png",
                    "rewardStatus" to when { u.claimed.contains(id) -> 2; u.signDays >= days -> 1; else -> 0 })
            })
        // streak rewards; other claims are the main server's
        "taskClaim" -> streaks.firstOrNull { it.first == body["taskType"] }?.let { (id, days, pts) ->
            if (u.claimed.contains(id)) throw StubServer.Refused(400, 2102, "already claimed")
            if (u.signDays < days) throw StubServer.Refused(400, 2100, "streak too short")
            u.claimed.add(id); u.points += pts
            mapOf("deviceInfo" to reward("$days days", pts), "host" to Catalogue.HOST, "receivedDate" to day, "timestamp" to u.points, "serverTime" to u.points)
        }
        "balance" -> mapOf("start" to u.points, "end" to u.diamonds)
        // the invite page (SyncStore): the invite link's OneLink template, channel and campaign; the
        // users this user invited and the points they brought; one reward record per invitee
        "announcement" -> mapOf("code" to INVITE_ONELINK, "message" to "app_invite", "detail" to "invite_friends")
        "userTaskList" -> s.invitees(u).let { them ->
            mapOf("host" to Catalogue.HOST, "timestamp" to them.size * Catalogue.INVITE_POINTS, "records" to them.map {
                mapOf("avatarPath" to (it.avatar ?: ""), "userName" to it.nickname, "userId" to it.id, "registerTime" to it.invitedAt) })
        }
        "goodsList" -> s.invitees(u).map {
            mapOf("username" to it.nickname, "userId" to it.id, "rewardPoint" to Catalogue.INVITE_POINTS, "rewardReceivedTime" to it.invitedAt)
        }
        else -> null
    }
}
