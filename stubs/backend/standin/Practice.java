package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's side of the music-learning screens: the music library (com.talvalio.music), the
 * exam sign-in (com.talvalio.exam_sign) and the exam photo's price and picture (com.talvalio.exam_photo). Nothing
 * in the app creates albums or exams, signs a candidate up, prices the photo or makes a practice
 * package (the school's back office, the exam's web page and the teachers' uploads do): they are set
 * here through album(...), exam(...), signUp(...), photoPrice(...) and practicePackage(...), and
 * every reply is computed from them and from what the app sent. Gold is never paid in: a purchase
 * is refused for want of gold. A match's works (com.talvalio.match, CommonMatchDetailActivity) are
 * entered by the match's web page: here through matchWork(...); a shake vote draws an amount and
 * orders it through WeChat, and no order is ever paid.
 */
public class Practice {

    /** Where the music library's tracks are fetched from (the app plays what it is given). */
    private static final String MEDIA = "https://api-php-intl.music-app.example/media/";

    /** An album of the music library and its tracks. */
    public static final class Album {
        public final int id;
        public final String name;
        public final String category;
        public final String master;
        public final float price;
        public final float vipPrice;
        public final float discount;
        public final Map<Integer, String> tracks = new LinkedHashMap<>();

        Album(int id, String name, String category, String master, float price, float vipPrice, float discount) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.master = master;
            this.price = price;
            this.vipPrice = vipPrice;
            this.discount = discount;
        }
    }

    /** An exam event, the teacher who signs its candidates in, and the candidates signed up. */
    public static final class Exam {
        public final int id;
        public final String name;
        public final String topic;
        public final String teacherId;
        public final String room;
        public final String time;
        public final List<Candidate> candidates = new ArrayList<>();

        Exam(int id, String name, String topic, String teacherId, String room, String time) {
            this.id = id;
            this.name = name;
            this.topic = topic;
            this.teacherId = teacherId;
            this.room = room;
            this.time = time;
        }
    }

    public static final class Candidate {
        public final String userId;
        public final String name;
        public final String idCard;
        public final String cardNumber;
        /** When the candidate was signed in at the exam; null until then. */
        public String signedIn;

        Candidate(String userId, String name, String idCard, String cardNumber) {
            this.userId = userId;
            this.name = name;
            this.idCard = idCard;
            this.cardNumber = cardNumber;
        }
    }

    /** A player's work entered in a match (the match's web page enters it), with the votes ordered for it. */
    public static final class MatchWork {
        public final int id;
        final String matchId;
        final String matchName;
        final String group;
        final String userName;
        final String province;
        final String city;
        final String area;
        final String videoUrl;
        final int serialNum;
        /** The vote orders (amount in fen, who ordered); none is ever paid here. */
        public final List<String[]> orders = new ArrayList<>();

        MatchWork(int id, String matchId, String matchName, String group, String userName, String province, String city, String area, String videoUrl, int serialNum) {
            this.id = id;
            this.matchId = matchId;
            this.matchName = matchName;
            this.group = group;
            this.userName = userName;
            this.province = province;
            this.city = city;
            this.area = area;
            this.videoUrl = videoUrl;
            this.serialNum = serialNum;
        }
    }

    private final Backend backend;
    private final Map<Integer, MatchWork> matchWorks = new LinkedHashMap<>();
    private final java.util.Random shakes = new java.util.Random();
    /** The amounts (fen) the shakes drew, in order. */
    public final List<Integer> drawn = new ArrayList<>();
    private final Map<Integer, Album> albums = new LinkedHashMap<>();
    private final Map<Integer, Exam> exams = new LinkedHashMap<>();
    private int lastId = 100;
    private String photoPrice;

    Practice(Backend backend) {
        this.backend = backend;
        // music library (NineBeatsMusicActivity, NBMDetailActivity, NBMPlayerActivity)
        serve("/app_get_music_album_list", this::albumList);
        serve("/app_get_music_album_info", this::albumInfo);
        serve("/app_get_user_music_info", this::musicInfo);
        // the mine tab's courses studied, its music tab (LearningCurrentActivity): the albums the user played a track of, latest first
        serve("/app_get_best_new_album", this::playedAlbums);
        serve("/app_buy_album", this::buy);
        serve("/app_buy_album_music", this::buy);
        // exam sign-in (ExamSignEventListActivity, ExamSignScanActivity, ExamSignListActivity)
        serve("/Exam/listApp", this::examList);
        serve("/Exam/getExamCard", this::examCard);
        serve("/Exam/studentList", this::studentList);
        serve("/Exam/signInStudent", this::signInStudent);
        // the exam photo (ExamPhotoStartActivity)
        serve("/Photo/getMoney", this::photoMoney);
        serve("/Photo/cut_pic", this::cutPic);
        // the rhythm scores (RhythmMusicScoreDetailAct) and their compared practice records (RhythmScoreStaffAct); the
        // paths /notes/GetMusicStore and /notes/AddAiRecord are the stand-in's own names (the code names none)
        serve("/notes/GetMusicStore", this::musicStore);
        serve("/notes/AddAiRecord", this::addAiRecord);
        serve("/notes/GetAiRecord", this::aiRecord);
        // a match work's detail (CommonMatchDetailActivity) and its shake vote: the amount a shake draws and its order
        serve("/match/cpMatch/GetUserDetail", this::matchWorkDetail);
        serve("/app_match_get_random", this::matchRandom);
        serve("/app_match_create_order", this::matchOrder);
        // a book's practice tab (BookTabFragment) and the practice it opens (FollowTimePractiseActivity); this list
        // stands in for Teaching's empty one, which registers first
        serve("/app_get_textbook_train_list", this::trainList);
        serve("/app_get_textbook_train_detail", this::trainDetail);
        // the drawing pad's pages of a lesson's practice, once its PDF and zip are uploaded (FTPMorePicLayout)
        serve("/tv/book/add", this::addBook);
        // the lesson cover's ad (AdTvLoader): an ad service is not here, so there is none to show
        serve("/app_tv_ad", p -> Backend.reply(0, "ok", null));
    }

    /** Serves under the accounts' lock, as MainTabs does: some replies read the accounts. */
    private void serve(String path, Backend.Endpoint endpoint) {
        backend.serve(path, params -> {
            synchronized (backend.accounts) {
                return endpoint.apply(params);
            }
        });
    }

    /** Adds an album with these tracks; returns it. */
    public Album album(String name, String category, String master, float price, float vipPrice, float discount, String... tracks) {
        Album album = new Album(++lastId, name, category, master, price, vipPrice, discount);
        for (String track : tracks) album.tracks.put(++lastId, track);
        albums.put(album.id, album);
        return album;
    }

    /** Adds an exam whose candidates this teacher (an archive's uid) signs in; returns it. */
    public Exam exam(String name, String topic, String teacherId, String room, String time) {
        Exam exam = new Exam(++lastId, name, topic, teacherId, room, time);
        exams.put(exam.id, exam);
        return exam;
    }

    /** A candidate's sign-up for the exam, as the exam's web page makes it; returns the exam card number. */
    public String signUp(Exam exam, String userId, String name, String idCard) {
        String number = String.format(Locale.ROOT, "%d%04d", exam.id, exam.candidates.size() + 1);
        exam.candidates.add(new Candidate(userId, name, idCard, number));
        return number;
    }

    /**
     * A follow-the-score practice package (score pages, music.json, tracks) in the school's cloud
     * files, as a teacher uploads it; returns its address, which a chat message or the net disk
     * hands to the practice screen.
     */
    public String practicePackage(String name, byte[] zip) {
        backend.serve("/files/" + name, params -> zip);
        return "https://api.app.example/files/" + name;
    }

    /** A book's follow-the-score practice, as the platform publishes it: a package's address and its score; its id. */
    public int train(int bookId, String name, String zipUrl, String score) {
        Map<String, Object> train = new LinkedHashMap<>();
        train.put("id", ++lastId);
        train.put("textbook_id", bookId);
        train.put("name", name);
        train.put("res_url", zipUrl);
        train.put("config", JsonParser.parseString(score));
        train.put("textbook", Map.of("id", bookId));
        trains.add(train);
        return lastId;
    }

    private final List<Map<String, Object>> trains = new ArrayList<>();

    private Object trainList(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> train : trains) {
            if (train.get("textbook_id").equals(number(param(params, "id")))) list.add(Map.of("id", train.get("id"), "name", train.get("name")));
        }
        return Backend.reply(0, "ok", list);
    }

    private Object trainDetail(Map<String, String> params) {
        for (Map<String, Object> train : trains) {
            if (train.get("id").equals(number(param(params, "train_id")))) return Backend.reply(0, "ok", train);
        }
        return Backend.reply(1, "no such practice", null);
    }

    /** The drawing pads' page sets recorded (tv/book/add): the fields the app sent in "params", and who sent them. */
    public final List<Map<String, Object>> books = new ArrayList<>();

    /** Records a page set; the reply is read by NetBaseModel (ret, message). */
    private Object addBook(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        Map<String, Object> book = new LinkedHashMap<>();
        JsonElement sent = JsonParser.parseString(params.getOrDefault("params", "{}"));
        if (sent.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : sent.getAsJsonObject().entrySet()) book.put(field.getKey(), field.getValue().getAsString());
        }
        JsonObject reply;
        if (user == null) {
            reply = Backend.reply(60004, "token is not valid", null);
        } else if ("".equals(book.getOrDefault("url", "")) || "".equals(book.getOrDefault("zip_url", ""))) {
            reply = Backend.reply(1, "no files", null);
        } else {
            book.put("user", user.uid);
            books.add(book);
            reply = Backend.reply(0, "ok", Map.of("id", books.size()));
        }
        reply.addProperty("ret", reply.get("code").getAsInt());
        return reply;
    }

    /** The price of an exam photo without watermark, as the back office sets it. */
    public void photoPrice(String money) {
        photoPrice = money;
    }

    private static String param(Map<String, String> params, String key) {
        return params.getOrDefault(key, "").trim();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The albums each user played a track of, latest first. */
    private final Map<String, List<Album>> played = new LinkedHashMap<>();

    /** The album whose track the user last played (title, id) for the home page's current study; empty when none. */
    Map<String, Object> studied(String uid) {
        List<Album> mine = played.getOrDefault(uid, new ArrayList<>());
        Album album = mine.isEmpty() ? null : mine.get(0);
        return Map.of("title", album == null ? "" : album.name, "content", album == null ? "" : String.valueOf(album.id));
    }

    /** The library's albums, newest first, as the home page's new albums: each opens its album (content_type movement). */
    List<Map<String, Object>> albumCards() {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Album album : albums.values()) cards.add(0, Map.of("title", album.name, "cover_url", "", "content_type", "movement", "content", String.valueOf(album.id)));
        return cards;
    }

    private Object albumList(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Album album : albums.values()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", album.id);
            item.put("album_name", album.name);
            list.add(item);
        }
        return Backend.reply(0, "ok", list);
    }

    private Object albumInfo(Map<String, String> params) {
        Album album = albums.get(number(param(params, "album_id")));
        if (album == null) return Backend.reply(1, "no such album", null);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("album_name", album.name);
        info.put("category_name", album.category);
        info.put("master_name", album.master);
        info.put("cover_url", "");
        info.put("description", "");
        info.put("discount", album.discount);
        // nothing is ever bought here (see buy)
        info.put("is_buy_album", 0);
        info.put("is_buy_music", 0);
        info.put("music_count", album.tracks.size());
        info.put("price", album.price);
        info.put("vip_price", album.vipPrice);
        info.put("shared_url", MEDIA + "album/" + album.id);
        List<Map<String, Object>> music = new ArrayList<>();
        for (Map.Entry<Integer, String> track : album.tracks.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", track.getKey());
            item.put("name", track.getValue());
            music.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("albumInfo", info);
        data.put("music", music);
        return Backend.reply(0, "ok", data);
    }

    /** A track as the player gets it: not bought, so with its trial beside the full recordings. */
    private Object musicInfo(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        Album album = albums.get(number(param(params, "album_id")));
        int id = number(param(params, "music_id"));
        if (album == null || !album.tracks.containsKey(id)) return Backend.reply(1, "no such music", null);
        List<Album> mine = played.computeIfAbsent(user.uid, k -> new ArrayList<>());
        mine.remove(album);
        mine.add(0, album);
        Map<String, Object> url = new LinkedHashMap<>();
        url.put("origin", MEDIA + id + "/origin.mp3");
        url.put("accompaniment", MEDIA + id + "/accompaniment.mp3");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("album_id", album.id);
        data.put("id", id);
        data.put("name", album.tracks.get(id));
        data.put("cover_url", "");
        data.put("isBuy", 0);
        data.put("shared_url", MEDIA + "music/" + id);
        data.put("trial_url", MEDIA + id + "/trial.mp3");
        data.put("url", url);
        return Backend.reply(0, "ok", data);
    }

    private Object playedAlbums(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Album album : played.getOrDefault(user.uid, new ArrayList<>())) list.add(Map.of("id", album.id, "name", album.name, "cover_url", ""));
        return Backend.reply(0, "ok", list);
    }

    /** Buying an album or a track with gold: no gold is ever paid in here, so it is refused. */
    private Object buy(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        if (!albums.containsKey(number(param(params, "album_id")))) return Backend.reply(1, "no such album", null);
        return Backend.reply(2, "not enough gold", null);
    }

    /** The exam requests send their fields as one JSON object under "param". */
    private static String field(Map<String, String> params, String key) {
        JsonElement param = JsonParser.parseString(params.getOrDefault("param", "{}"));
        JsonElement value = param.isJsonObject() ? param.getAsJsonObject().get(key) : null;
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private List<Exam> examsSignedBy(String teacherId) {
        List<Exam> list = new ArrayList<>();
        for (Exam exam : exams.values()) {
            if (!teacherId.isEmpty() && exam.teacherId.equals(teacherId)) list.add(exam);
        }
        return list;
    }

    /** Whether the teacher (an archive's uid) signs candidates in at an exam: the find tab's question. */
    public boolean signsIn(String teacherId) {
        return !examsSignedBy(teacherId).isEmpty();
    }

    private Object examList(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Exam exam : examsSignedBy(field(params, "signIn_teacher_id"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", exam.id);
            item.put("name", exam.name);
            item.put("topic_name", exam.topic);
            list.add(item);
        }
        return Backend.reply(200, "ok", list);
    }

    private Map<String, Object> card(Exam exam, Candidate candidate) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("exam_id", String.valueOf(exam.id));
        data.put("exam_time", exam.time);
        data.put("name", candidate.name);
        data.put("room_name", exam.room);
        data.put("signIn_time", candidate.signedIn == null ? "" : candidate.signedIn);
        data.put("user_id", candidate.userId);
        return data;
    }

    /** The exam card of a candidate found by id card number or by user id. */
    private Object examCard(Map<String, String> params) {
        Exam exam = exams.get(number(field(params, "exam_id")));
        if (exam == null) return Backend.reply(400, "no such exam", null);
        String idCard = field(params, "idCard");
        String userId = field(params, "user_id");
        for (Candidate candidate : exam.candidates) {
            if (idCard.isEmpty() ? candidate.userId.equals(userId) : candidate.idCard.equalsIgnoreCase(idCard)) {
                return Backend.reply(200, "ok", card(exam, candidate));
            }
        }
        return Backend.reply(400, "not signed up for this exam", null);
    }

    private Object studentList(Map<String, String> params) {
        Exam exam = exams.get(number(field(params, "exam_id")));
        if (exam == null) return Backend.reply(400, "no such exam", null);
        List<Map<String, Object>> list = new ArrayList<>();
        int signed = 0;
        for (Candidate candidate : exam.candidates) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("exam_card_number", candidate.cardNumber);
            item.put("idCard", candidate.idCard);
            item.put("name", candidate.name);
            item.put("is_signIn", candidate.signedIn != null);
            list.add(item);
            if (candidate.signedIn != null) signed++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("number", signed + "/" + exam.candidates.size());
        data.put("exam_id", String.valueOf(exam.id));
        data.put("exam_time", exam.time);
        data.put("name", exam.name);
        data.put("room_name", exam.room);
        return Backend.reply(200, "ok", data);
    }

    private Object signInStudent(Map<String, String> params) {
        Exam exam = exams.get(number(field(params, "exam_id")));
        if (exam == null) return Backend.reply(400, "no such exam", null);
        String userId = field(params, "user_id");
        for (Candidate candidate : exam.candidates) {
            if (candidate.userId.equals(userId)) {
                if (candidate.signedIn != null) return Backend.reply(400, "already signed in", null);
                candidate.signedIn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
                return Backend.reply(200, "ok", null);
            }
        }
        return Backend.reply(400, "not signed up for this exam", null);
    }

    private Object photoMoney(Map<String, String> params) {
        if (photoPrice == null) return Backend.reply(400, "no price set", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", photoPrice);
        return Backend.reply(200, "ok", data);
    }

    /** The candidates' exam photos by file name, as sent (no cut-out is made here: that is the platform's image work). */
    public final Map<String, byte[]> photos = new LinkedHashMap<>();

    /** An exam photo made from the candidate's picture: kept and served back at its own address. */
    private Object cutPic(Map<String, String> params) {
        String image = field(params, "image");
        if (image.isEmpty()) return Backend.reply(400, "no picture", null);
        String name = "photo" + (++lastId) + ".png";
        byte[] picture = java.util.Base64.getDecoder().decode(image);
        photos.put(name, picture);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("file_name", name);
        data.put("url", practicePackage(name, picture));
        return Backend.reply(200, "ok", data);
    }

    /** The albums in the order they were added (the member zone lists those members buy for less). */
    List<Album> albums() {
        synchronized (backend.accounts) {
            return new ArrayList<>(albums.values());
        }
    }

    private final Map<String, Map<String, Object>> musicStores = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> aiRecords = new LinkedHashMap<>();

    /**
     * A rhythm score of the platform's score library (nothing in the app makes one): its notes are the
     * notation's JSON (groups of tracks of notes), its speed the beats a minute, group 2 or 3 the beat's
     * subdivision; returns its id, which a file of type 8 in the file box carries as its address.
     */
    public String musicStore(String title, String content, int speed, int group) {
        synchronized (backend.accounts) {
            String id = "ms" + (++lastId);
            Map<String, Object> score = new LinkedHashMap<>();
            score.put("_id", id);
            score.put("title", title);
            score.put("content", content);
            score.put("speed", speed);
            score.put("group", group);
            score.put("musicImgUrl", MEDIA + "scores/" + id + ".png");
            score.put("imgSize", 0);
            musicStores.put(id, score);
            return id;
        }
    }

    /** The practice records compared with a score, as the app submitted them. */
    public List<Map<String, Object>> aiRecords() {
        synchronized (backend.accounts) {
            return new ArrayList<>(aiRecords.values());
        }
    }

    private Object musicStore(Map<String, String> params) {
        Map<String, Object> score = musicStores.get(param(params, "id"));
        if (score == null) return Backend.reply(1, "no such score", null);
        return Backend.reply(0, "ok", score);
    }

    private Object addAiRecord(Map<String, String> params) {
        if (param(params, "MusicId").isEmpty()) return Backend.reply(1, "no score", null);
        String id = "ai" + (++lastId);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("aiRecordId", id);
        record.put("musicName", param(params, "MusicName"));
        record.put("musicList", param(params, "MusicList"));
        record.put("practiceData", param(params, "PracticeData"));
        record.put("score", number(param(params, "Score")));
        record.put("group", number(param(params, "Group")));
        record.put("speedNum", number(param(params, "SpeedNum")));
        record.put("shouldHit", number(param(params, "ShouldHit")));
        record.put("actualHit", number(param(params, "ActualHit")));
        record.put("homeWorkId", param(params, "HomeWorkId"));
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        record.put("userId", user == null ? "" : user.uid);
        aiRecords.put(id, record);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("aiRecordId", id);
        return Backend.reply(0, "ok", data);
    }

    private Object aiRecord(Map<String, String> params) {
        Map<String, Object> record = aiRecords.get(param(params, "AiRecordId"));
        if (record == null) return Backend.reply(1, "no such record", null);
        return Backend.reply(0, "ok", record);
    }

    /** Enters a player's work in the match of this name, as the match's web page does; its player number follows the match's last. */
    public MatchWork matchWork(String matchName, String group, String userName, String province, String city, String area, String videoUrl) {
        String matchId = "m" + Math.floorMod(matchName.hashCode(), 100000);
        int serial = 1;
        for (MatchWork work : matchWorks.values()) if (work.matchId.equals(matchId)) serial++;
        MatchWork work = new MatchWork(++lastId, matchId, matchName, group, userName, province, city, area, videoUrl, serial);
        matchWorks.put(work.id, work);
        return work;
    }

    private Object matchWorkDetail(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        MatchWork work = matchWorks.get(number(param(params, "Id")));
        if (work == null) return Backend.reply(1, "no such work", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("matchId", work.matchId);
        data.put("matchName", work.matchName);
        data.put("groupName", work.group);
        data.put("userName", work.userName);
        data.put("userSerialNum", work.serialNum);
        data.put("province", work.province);
        data.put("city", work.city);
        data.put("area", work.area);
        data.put("videoUrl", work.videoUrl);
        // the votes that were paid: none, since no payment is taken here
        data.put("goodsCount", 0);
        return Backend.reply(0, "ok", data);
    }

    /** A shake draws an amount of 1 fen to 10 yuan. */
    private Object matchRandom(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        int amount = 1 + shakes.nextInt(1000);
        drawn.add(amount);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("random", amount);
        return Backend.reply(0, "ok", data);
    }

    /** A WeChat order for a vote of the amount drawn; it stays unpaid: nothing here takes payments. */
    private Object matchOrder(Map<String, String> params) {
        MatchWork work = matchWorks.get(number(param(params, "project_id")));
        if (work == null) return Backend.reply(1, "no such work", null);
        int price = number(param(params, "price"));
        if (price <= 0 || !drawn.contains(price)) return Backend.reply(1, "no shake drew this amount", null);
        work.orders.add(new String[]{String.valueOf(price), param(params, "open_id")});
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("prepay_id", "wx" + work.id + "-" + work.orders.size());
        data.put("nonce_str", Integer.toHexString(shakes.nextInt()));
        data.put("time", System.currentTimeMillis() / 1000);
        return Backend.reply(0, "ok", data);
    }
}
