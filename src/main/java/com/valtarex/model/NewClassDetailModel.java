/*
 * Holds the detail of one class, as a serializable object tree. The outer type fixes the generic
 * payload of BaseNetModel to DataBean. DataBean carries the scalar facts of the class, plus nested
 * beans for its teacher, consultants, director and next lesson. Every getter returns its field
 * directly and every setter overwrites it with no check, so no call order is needed and no state
 * is shared beyond each bean's own fields. In DataBean, String fields start as empty strings,
 * Integer fields as 0, and lists and nested beans as null.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Binding the type parameter to DataBean makes the payload inherited from BaseNetModel typed as
 * DataBean, so callers need no cast. Java serialization of an instance writes the whole graph, so
 * each nested bean and any list implementation stored in it must also be serializable.
 * BaseNetModel's own fields are written only if that class is itself Serializable. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes older serialized copies unreadable.
 */
final public class NewClassDetailModel extends BaseNetModel<NewClassDetailModel.DataBean> implements Serializable {


    /**
     * Static nested, so it holds no reference to an outer instance and can be built on its own.
     * Being final, it cannot be subclassed to change how accessors behave.
     */
    final public static class DataBean implements Serializable {
        /**
         * 班级id
         */
        private String Id = "";
        /**
         * 班级id
         */
        public final String getId(){
            // Returns an empty string until setId is called, and returns null only if null was
            // passed in.
            return Id;
        }
        /**
         * 班级id
         */
        public final void setId(String id){
            // Stores the argument as is: it does not trim, validate or check for duplicates.
            Id = id;
        }


        /**
         * 机构id
         */
        private String MechanismId = "";
        /**
         * 机构id
         */
        public final String getMechanismId(){
            return MechanismId;
        }
        /**
         * 机构id
         */
        public final void setMechanismId(String mechanismId){
            // Accepts any value, including null, which then replaces the empty default.
            MechanismId = mechanismId;
        }

        /**
         * 校区id
         */
        private String SchoolId = "";
        /**
         * 校区id
         */
        public final String getSchoolId(){
            return SchoolId;
        }
        /**
         * 校区id
         */
        public final void setSchoolId(String schoolId){
            SchoolId = schoolId;
        }

        /**
         * cataloguePackage.id
         */
        private String CpId = "";
        /**
         * cataloguePackage.id
         */
        public final String getCpId(){
            return CpId;
        }
        /**
         * cataloguePackage.id
         */
        public final void setCpId(String cpId){
            // Kept only as a key string; nothing here loads or checks the package it refers to.
            CpId = cpId;
        }

        /**
         * 文理类(lj理，wj文)(默认空)
         */
        private String Category = "";
        /**
         * 文理类(lj理，wj文)(默认空)
         */
        public final String getCategory(){
            // Returns the raw code with no mapping; an empty result means no category was set,
            // because that is the initial value.
            return Category;
        }
        /**
         * 文理类(lj理，wj文)(默认空)
         */
        public final void setCategory(String category){
            Category = category;
        }

        /**
         * 升升类型（is表示小课程，sb表示标准课程，sp表示专项课）
         */
        private String CourseType = "";
        /**
         * 升升类型（is表示小课程，sb表示标准课程，sp表示专项课）
         */
        public final String getCourseType(){
            // The value is a String, so callers must compare it with equals against the listed
            // codes; == on strings compares references and can fail even for equal text.
            return CourseType;
        }
        /**
         * 升升类型（is表示小课程，sb表示标准课程，sp表示专项课）
         */
        public final void setCourseType(String courseType){
            CourseType = courseType;
        }

        /**
         * 升升id
         */
        private String CourseId = "";
        /**
         * 升升id
         */
        public final String getCourseId(){
            return CourseId;
        }
        /**
         * 升升id
         */
        public final void setCourseId(String courseId){
            CourseId = courseId;
        }

        /**
         * 升升名称
         */
        private String CourseName = "";
        /**
         * 升升名称
         */
        public final String getCourseName(){
            return CourseName;
        }
        /**
         * 升升名称
         */
        public final void setCourseName(String courseTitle){
            // The parameter is named courseTitle, but the value is stored in CourseName, the same
            // field getCourseName returns.
            CourseName = courseTitle;
        }

        /**
         * 班级编号
         */
        private String ClassCode = "";
        /**
         * 班级编号
         */
        public final String getClassCode(){
            return ClassCode;
        }
        /**
         * 班级编号
         */
        public final void setClassCode(String classCode){
            // Kept apart from Id; changing one never updates the other.
            ClassCode = classCode;
        }

        /**
         * 原始班级等级
         */
        private Integer OriginalLevel = 0;
        /**
         * 原始班级等级
         */
        public final Integer getOriginalLevel(){
            // The getter returns a boxed Integer. If null was set, unboxing into an int at the
            // call site throws NullPointerException, whereas the default 0 unboxes normally.
            return OriginalLevel;
        }
        /**
         * 原始班级等级
         */
        public final void setOriginalLevel(Integer originalLevel){
            // Independent of ClassLevel: nothing here copies or compares the two levels, so they
            // can drift apart.
            OriginalLevel = originalLevel;
        }

        /**
         * 班级修炼等级
         */
        private Integer ClassLevel = 0;
        /**
         * 班级修炼等级
         */
        public final Integer getClassLevel(){
            return ClassLevel;
        }
        /**
         * 班级修炼等级
         */
        public final void setClassLevel(Integer classLevel){
            // Stored without a range check; negative or very large values are kept as given.
            ClassLevel = classLevel;
        }

        /**
         * 当前升阶次数(默认0)
         */
        private Integer UpgradeNums = 0;
        /**
         * 当前升阶次数(默认0)
         */
        public final Integer getUpgradeNums(){
            // Starts at 0. The bean never increments it; a new count arrives only through the
            // setter.
            return UpgradeNums;
        }
        /**
         * 当前升阶次数(默认0)
         */
        public final void setUpgradeNums(Integer upgradeNums){
            UpgradeNums = upgradeNums;
        }

        /**
         * 	班级名称
         */
        private String Name = "";
        /**
         * 	班级名称
         */
        public final String getName(){
            return Name;
        }
        /**
         * 	班级名称
         */
        public final void setName(String name){
            Name = name;
        }

        /**
         * 班主任id
         */
        private String ClassDirectorId = "";
        /**
         * 班主任id
         */
        public final String getClassDirectorId(){
            return ClassDirectorId;
        }
        /**
         * 班主任id
         */
        public final void setClassDirectorId(String classDirectorId){
            ClassDirectorId = classDirectorId;
        }

        /**
         * 升升老师id(班主任)
         */
        private String TeacherId = "";
        /**
         * 升升老师id(班主任)
         */
        public final String getTeacherId(){
            return TeacherId;
        }
        /**
         * 升升老师id(班主任)
         */
        public final void setTeacherId(String teacherId){
            TeacherId = teacherId;
        }

        /**
         * 班级图片
         */
        private String HeadImageUrl = "";
        /**
         * 班级图片
         */
        public final String getHeadImageUrl(){
            return HeadImageUrl;
        }
        /**
         * 班级图片
         */
        public final void setHeadImageUrl(String headImageUrl){
            HeadImageUrl = headImageUrl;
        }

        /**
         * 状态，-1是开班，1是开课, 2是结课
         */
        private Integer Status = 0;
        /**
         * 状态，-1是开班，1是开课, 2是结课
         */
        public final Integer getStatus(){
            // The default 0 is none of the three values listed above, so a bean whose status was
            // never set matches no listed state. Compare with equals or after a null check,
            // because this is a boxed Integer.
            return Status;
        }
        /**
         * 状态，-1是开班，1是开课, 2是结课
         */
        public final void setStatus(Integer status){
            Status = status;
        }

        /**
         * 使用中的任务数量
         */
        private Integer UseNumber = 0;
        /**
         * 修炼中的任务数量
         */
        public final Integer getUseNumber(){
            // Boxed like the other counts, so a null set here makes int unboxing at the caller
            // throw.
            return UseNumber;
        }
        /**
         * 修炼中的任务数量
         */
        public final void setUseNumber(Integer useNumber){
            UseNumber = useNumber;
        }

        /**
         * 即将上课任务数（用于提升）
         */
        private Integer SoonLessNums = 0;
        /**
         * 即将上课任务数（用于提升）
         */
        public final Integer getSoonLessNums(){
            // Kept independently of UseNumber; the bean does not add or reconcile the two.
            return SoonLessNums;
        }
        /**
         * 即将上课任务数（用于提升）
         */
        public final void setSoonLessNums(Integer soonLessNums){
            SoonLessNums = soonLessNums;
        }

        /**
         * 等级使用中的数量
         */
        private Integer LevelUseNumber = 0;
        /**
         * 等级使用中的数量
         */
        public final Integer getLevelUseNumber(){
            return LevelUseNumber;
        }
        /**
         * 等级使用中的数量
         */
        public final void setLevelUseNumber(Integer levelUseNumber){
            LevelUseNumber = levelUseNumber;
        }

        /**
         * 等级修炼进度
         */
        private Integer LevelSpeed = 0;
        /**
         * 等级修炼进度
         */
        public final Integer getLevelSpeed(){
            // Returned exactly as stored, with no clamping to a percentage or any other range.
            // Nothing here derives it from LevelUseNumber or SurplusNumber, so consistency among
            // the three depends on whoever sets them.
            return LevelSpeed;
        }
        /**
         * 等级修炼进度
         */
        public final void setLevelSpeed(Integer levelSpeed){
            LevelSpeed = levelSpeed;
        }

        /**
         * 等级剩余数量
         */
        private Integer SurplusNumber = 0;
        /**
         * 等级剩余数量
         */
        public final Integer getSurplusNumber(){
            return SurplusNumber;
        }
        /**
         * 等级剩余数量
         */
        public final void setSurplusNumber(Integer surplusNumber){
            // Not computed from other fields; for example, setting LevelUseNumber to 3 leaves this
            // value unchanged.
            SurplusNumber = surplusNumber;
        }

        /**
         * 当前升升所在大级id
         */
        private String PackId = "";
        /**
         * 当前升升所在大级id
         */
        public final String getPackId(){
            return PackId;
        }
        /**
         * 当前升升所在大级id
         */
        public final void setPackId(String packId){
            // This is a separate copy from the PackId in NextClassTimeBean; setting one does not
            // update the other.
            PackId = packId;
        }

        /**
         * 当前大级名称
         */
        private String PackName = "";
        /**
         * 当前大级名称
         */
        public final String getPackName(){
            return PackName;
        }
        /**
         * 当前大级名称
         */
        public final void setPackName(String packName){
            PackName = packName;
        }

        /**
         * 总课时
         */
        private Integer ClassHour = 0;
        /**
         * 总课时
         */
        public final Integer getClassHour(){
            return ClassHour;
        }
        /**
         * 总课时
         */
        public final void setClassHour(Integer classHour){
            // Boxed Integer here, while NextClassTimeBean keeps its own ClassHour as a primitive
            // int. The two fields are independent.
            ClassHour = classHour;
        }

        /**
         * 当前大级数量
         */
        private Integer PackNumber = 0;
        /**
         * 当前大级数量
         */
        public final Integer getPackNumber(){
            return PackNumber;
        }
        /**
         * 当前大级数量
         */
        public final void setPackNumber(Integer packNumber){
            // Independent of the primitive PackNumber in NextClassTimeBean, so the two may hold
            // different numbers.
            PackNumber = packNumber;
        }

        /**
         * 学生数
         */
        private Integer StudentsNumber = 0;
        /**
         * 学生数
         */
        public final Integer getStudentsNumber(){
            return StudentsNumber;
        }
        /**
         * 学生数
         */
        public final void setStudentsNumber(Integer studentsNumber){
            // A stored count only; it is not derived from any list in this bean.
            StudentsNumber = studentsNumber;
        }

        /**
         * 创建时间
         */
        private String CreateAT = "";
        /**
         * 创建时间
         */
        public final String getCreateAT(){
            // Kept as text with no parsing, so its format is whatever the setter received, and
            // sorting it compares characters, not times.
            return CreateAT;
        }
        /**
         * 创建时间
         */
        public final void setCreateAT(String createAT){
            CreateAT = createAT;
        }

        /**
         * mechanismInfo.nickname
         */
        private String MechanismNickName = "";
        /**
         * mechanismInfo.nickname
         */
        public final String getMechanismNickName(){
            return MechanismNickName;
        }
        /**
         * mechanismInfo.nickname
         */
        public final void setMechanismNickName(String mechanismNickName){
            MechanismNickName = mechanismNickName;
        }

        /**
         * SchoolName
         */
        private String SchoolName = "";
        /**
         * SchoolName
         */
        public final String getSchoolName(){
            return SchoolName;
        }
        /**
         * SchoolName
         */
        public final void setSchoolName(String schoolName){
            SchoolName = schoolName;
        }

        /**
         * 上课周期(1上单周，2上双周，3每周)' ,isStartClass = -1则为开班
         */
        private String ClassCycle = "";
        /**
         * 上课周期(1上单周，2上双周，3每周)' ,isStartClass = -1则为开班
         */
        public final String getClassCycle(){
            // Although the listed values are digits, the field is a String. A check must compare
            // with "3", not with the number 3. The isStartClass value named in the comment lives
            // in NextClassTimeBean.IsStartClass, not in this field.
            return ClassCycle;
        }
        /**
         * 上课周期(1上单周，2上双周，3每周)' ,isStartClass = -1则为开班
         */
        public final void setClassCycle(String classCycle){
            ClassCycle = classCycle;
        }

        /**
         * 上课周期名称
         */
        private String ClassCycleName = "";
        /**
         * 上课周期名称
         */
        public final String getClassCycleName(){
            return ClassCycleName;
        }
        /**
         * 上课周期名称
         */
        public final void setClassCycleName(String classCycleName){
            // Set separately from ClassCycle; changing the code does not refresh this name.
            ClassCycleName = classCycleName;
        }

        /**
         * 学龄段
         */
        private String AgeRange = "";
        /**
         * 学龄段
         */
        public final String getAgeRange(){
            return AgeRange;
        }
        /**
         * 学龄段
         */
        public final void setAgeRange(String ageRange){
            // Opaque text; no parsing into bounds happens here.
            AgeRange = ageRange;
        }

        /**
         * 升升老师信息
         *            key:
         *                id(key):升升老师id
         *                name(key):升升老师名字
         *                phone(key):联系电话
         *                idCard(key):身份证
         *                sex(key):性别
         *                schoolId(key):老师所属校区
         *                headerImage(key):头像
         */
        private TeacherBean Teacher;
        /**
         * 升升老师信息
         *            key:
         *                id(key):升升老师id
         *                name(key):升升老师名字
         *                phone(key):联系电话
         *                idCard(key):身份证
         *                sex(key):性别
         *                schoolId(key):老师所属校区
         *                headerImage(key):头像
         */
        public final TeacherBean getTeacher(){
            // Null until setTeacher is called, unlike the string fields, so callers must
            // null-check before reading its fields. It returns the stored instance, so edits made
            // through it change this bean.
            return Teacher;
        }
        /**
         * 升升老师信息
         *            key:
         *                id(key):升升老师id
         *                name(key):升升老师名字
         *                phone(key):联系电话
         *                idCard(key):身份证
         *                sex(key):性别
         *                schoolId(key):老师所属校区
         *                headerImage(key):头像
         */
        public final void setTeacher(TeacherBean teacher){
            // Stores the reference; later changes the caller makes to that object show up here.
            // This is independent of TeacherId.
            Teacher = teacher;
        }

        /**
         * 升升本周上课日期
         */
        private List<String> WeekArr;
        /**
         * 升升本周上课日期
         */
        public final List<String> getWeekArr(){
            // Null by default rather than an empty list, and the stored list is returned itself,
            // not a copy. Iterating without a null check throws NullPointerException when no list
            // was set.
            return WeekArr;
        }
        /**
         * 升升本周上课日期
         */
        public final void setWeekArr(List<String> weekArr){
            // Keeps the caller's list reference, so adding to that list afterward also changes
            // what getWeekArr returns.
            WeekArr = weekArr;
        }

        /**
         * 升升咨询师id
         */
        private List<String> ConsultantIds;
        /**
         * 升升咨询师id
         */
        public final List<String> getConsultantIds(){
            // Independent of ConsultantArr: nothing keeps the two lists the same length or order,
            // or matches an id here to an entry's Id there.
            return ConsultantIds;
        }
        /**
         * 升升咨询师id
         */
        public final void setConsultantIds(List<String> consultantIds){
            ConsultantIds = consultantIds;
        }

        /**
         * 升升咨询师信息数据
         */
        private List<ConsultantBean> ConsultantArr;
        /**
         * 升升咨询师信息数据
         */
        public final List<ConsultantBean> getConsultantArr(){
            return ConsultantArr;
        }
        /**
         * 升升咨询师信息数据
         */
        public final void setConsultantArr(List<ConsultantBean> consultantArr){
            // Stores the list reference as is; null entries or duplicate consultants are not
            // filtered.
            ConsultantArr = consultantArr;
        }

        /**
         * 班主任信息
         */
        private DirectorBean ClassDirectorData;
        /**
         * 班主任信息
         */
        public final DirectorBean getClassDirectorData(){
            // Null until set. It is not linked to ClassDirectorId, so the id inside this object
            // can differ from that field.
            return ClassDirectorData;
        }
        /**
         * 班主任信息
         */
        public final void setClassDirectorData(DirectorBean classDirectorData){
            ClassDirectorData = classDirectorData;
        }

        /**
         * 下次上课时间
         */
        private NextClassTimeBean NextClassTime;
        /**
         * 下次上课时间
         */
        public final NextClassTimeBean getNextClassTime(){
            // Null when no next lesson was provided; callers must check before reading times or
            // pack data from it.
            return NextClassTime;
        }
        /**
         * 下次上课时间
         */
        public final void setNextClassTime(NextClassTimeBean nextClassTime){
            NextClassTime = nextClassTime;
        }


        /**
         * 升升老师信息
         *            key:
         *                id(key):升升老师id
         *                name(key):升升老师名字
         *                phone(key):联系电话
         *                idCard(key):身份证
         *                sex(key):性别
         *                schoolId(key):老师所属校区
         *                headerImage(key):头像
         */
        final public static class TeacherBean implements Serializable {

            /**
             * 教师头像
             */
            private String HeaderImage = "";
            /**
             * 教师头像
             */
            public final String getHeaderImage(){
                // Defaults to an empty string, so an image loader given this value gets "" rather
                // than null when nothing was set.
                return HeaderImage;
            }
            /**
             * 教师头像
             */
            public final void setHeaderImage(String headerImage){
                HeaderImage = headerImage;
            }



            /**
             * 老师id
             */
            private String Id = "";
            /**
             * 老师id
             */
            public final String getId(){
                // This id belongs to the nested bean; DataBean.TeacherId is a separate field and
                // is not synced with it.
                return Id;
            }
            /**
             * 老师id
             */
            public final void setId(String id){
                Id = id;
            }



            /**
             * 老师身份证
             */
            private String IdCard = "";
            /**
             * 老师身份证
             */
            public final String getIdCard(){
                // Returned exactly as stored, with no masking or formatting.
                return IdCard;
            }
            /**
             * 老师身份证
             */
            public final void setIdCard(String idCard){
                IdCard = idCard;
            }


            /**
             * 老师姓名
             */
            private String Name = "";
            /**
             * 老师姓名
             */
            public final String getName(){
                return Name;
            }
            /**
             * 老师姓名
             */
            public final void setName(String name){
                Name = name;
            }

            /**
             * 老师电话
             */
            private String Phone = "";
            /**
             * 老师电话
             */
            public final String getPhone(){
                // Plain text with no format check; any string, including null, is kept.
                return Phone;
            }
            /**
             * 老师电话
             */
            public final void setPhone(String phone){
                Phone = phone;
            }

            /**
             * 校区id
             */
            private String SchoolId = "";
            /**
             * 校区id
             */
            public final String getSchoolId(){
                return SchoolId;
            }
            /**
             * 校区id
             */
            public final void setSchoolId(String schoolId){
                SchoolId = schoolId;
            }

            /**
             * 老师性别
             */
            private String Sex = "";
            /**
             * 老师性别
             */
            public final String getSex(){
                // Free text rather than a code or enum, so comparisons must use the exact stored
                // string.
                return Sex;
            }
            /**
             * 老师性别
             */
            public final void setSex(String sex){
                Sex = sex;
            }

        }


        /**
         * Has the same fields and defaults as TeacherBean, plus an employment status. It is a
         * separate type, so a TeacherBean cannot be stored in ConsultantArr.
         */
        final public static class ConsultantBean implements Serializable {

            /**
             * 咨询师头像
             */
            private String HeaderImage = "";
            public final String getHeaderImage(){
                return HeaderImage;
            }
            public final void setHeaderImage(String headerImage){
                HeaderImage = headerImage;
            }


            /**
             * 咨询师id
             */
            private String Id = "";
            public final String getId(){
                // Starts empty and is returned unchanged; a match against DataBean.ConsultantIds
                // has to be done by the caller.
                return Id;
            }
            public final void setId(String id){
                Id = id;
            }


            /**
             * 咨询师身份证
             */
            private String IdCard = "";
            public final String getIdCard(){
                return IdCard;
            }
            public final void setIdCard(String idCard){
                IdCard = idCard;
            }

            /**
             * 咨询师姓名
             */
            private String Name = "";
            public final String getName(){
                return Name;
            }
            public final void setName(String name){
                Name = name;
            }


            /**
             * 咨询师电话
             */
            private String Phone = "";
            public final String getPhone(){
                return Phone;
            }
            public final void setPhone(String phone){
                // Stored without validation; an empty string means the value was never set.
                Phone = phone;
            }


            /**
             * 校区id
             */
            private String SchoolId = "";
            public final String getSchoolId(){
                return SchoolId;
            }
            public final void setSchoolId(String schoolId){
                SchoolId = schoolId;
            }


            /**
             * 咨询师性别
             */
            private String Sex = "";
            public final String getSex(){
                return Sex;
            }
            public final void setSex(String sex){
                Sex = sex;
            }

            /**
             * 升升在职状态（在职：1；离职：-1）
             */
            private Integer Status = -1;
            /**
             * Defaults to -1, the value the field comment lists for departure. A consultant whose
             * status was never set therefore reads as departed, not as employed.
             */
            public final Integer getStatus() {
                return Status;
            }
            public final void setStatus(Integer status) {
                // Boxed, so null is accepted; a caller unboxing a null here to int gets a
                // NullPointerException.
                Status = status;
            }
        }

        /**
         * Carries the same kinds of values as TeacherBean but is its own type, so a director
         * object cannot be passed where a TeacherBean is expected.
         */
        final public static class DirectorBean implements Serializable {

            private String Id = "";

            public final String getId(){
                // Not checked against DataBean.ClassDirectorId; the two ids are set separately.
                return Id;
            }

            public final void setId(String id){
                Id = id;
            }

            private String Name = "";

            public final String getName(){
                return Name;
            }

            public final void setName(String name){
                Name = name;
            }

            private String Phone = "";
            public final String getPhone(){
                return Phone;
            }
            public final void setPhone(String phone){
                Phone = phone;
            }


            /**
             * Empty by default, like every string field in this bean.
             */
            private String HeaderImage = "";
            public final String getHeaderImage(){
                return HeaderImage;
            }
            public final void setHeaderImage(String headerImage){
                HeaderImage = headerImage;
            }


            private String Sex = "";
            public final String getSex(){
                return Sex;
            }
            public final void setSex(String sex){
                Sex = sex;
            }


            private String IdCard = "";
            public final String getIdCard(){
                return IdCard;
            }
            public final void setIdCard(String idCard){
                IdCard = idCard;
            }


            private String SchoolId = "";
            public final String getSchoolId(){
                return SchoolId;
            }
            public final void setSchoolId(String schoolId){
                SchoolId = schoolId;
            }

        }

        /**
         * Mixes String fields, which start as empty strings, with primitive int and long fields,
         * which start at 0 and can never be null.
         */
        final public static class NextClassTimeBean implements Serializable {

            /**
             * 课程时间
             */
            private String ClassTableId = "";
            public final String getClassTableId(){
                // A string key kept as given; nothing here resolves it.
                return ClassTableId;
            }
            public final void setClassTableId(String classTableId){
                ClassTableId = classTableId;
            }



            /**
             * ClassRoomName
             */
            private String ClassRoomName = "";
            public final String getClassRoomName(){
                return ClassRoomName;
            }
            public final void setClassRoomName(String classRoomName){
                ClassRoomName = classRoomName;
            }



            /**
             * 下次上课时间(老格式，6个0.5.6.0时，就表示周日）
             */
            private String Week = "";
            /**
             * Kept in the older encoding the field comment describes and not converted here; the
             * caller must map it to a weekday.
             */
            public final String getWeek(){
                return Week;
            }
            public final void setWeek(String week){
                Week = week;
            }



            /**
             * 下次上课日期
             */
            private String Date = "";
            /**
             * Text only, and not checked against Week or StartTime, so the two can disagree.
             */
            public final String getDate(){
                return Date;
            }
            public final void setDate(String date){
                Date = date;
            }


            /**
             * 下次上课积分
             */
            private int ClassHour;
            /**
             * Primitive, so an unset value and an explicit 0 both read as 0 and cannot be told
             * apart.
             */
            public final int getClassHour(){
                return ClassHour;
            }
            public final void setClassHour(int classHour){
              ClassHour = classHour;
            }


            /**
             *下次上课积分
             */
            private String Text = "";
            /**
             * Independent of ClassHour; setting a number does not rebuild this text.
             */
            public final String getText(){
                return Text;
            }
            public final void setText(String text){
                Text = text;
            }


            /**
             *下次上课开始时间
             */
            private long StartTime;
            /**
             * A raw long with no unit stated. Its only fixed point is the default 0, and nothing
             * here orders it before EndTime.
             */
            public final long getStartTime(){
                return StartTime;
            }
            public final void setStartTime(long startTime){
              StartTime = startTime;
            }



            /**
             *下次上课结束（课程结束消失的）时间
             */
            private long EndTime;
            public final long getEndTime(){
                return EndTime;
            }
            public final void setEndTime(long endTime){
              // Stored without comparing to StartTime, so an end before the start is kept as
              // given.
              EndTime = endTime;
            }



            /**
             *下次上课开始上课（可以开始上课之后不消失）时间
             */
            private long StartClassTime;
            public final long getStartClassTime(){
                return StartClassTime;
            }
            public final void setStartClassTime(long startClassTime){
               // A separate timestamp from StartTime; neither setter adjusts the other.
               StartClassTime = startClassTime;
            }


            /**
             * A primitive int that defaults to 0 when no value is set.
             */
            private int IsCoursePrepare;

            public final int getIsCoursePrepare(){
                return IsCoursePrepare;
            }

            public final void setIsCoursePrepare(int isCoursePrepare){
                IsCoursePrepare = isCoursePrepare;
            }

            /**
             * A String, so a check for -1 must compare with the text "-1"; the empty default
             * matches no numeric value.
             */
            private String IsStartClass = "";

            public final String getIsStartClass(){
                return IsStartClass;
            }

            public final void setIsStartClass(String isStartClass){
                IsStartClass = isStartClass;
            }

            /**
             * Primitive, so it defaults to 0 and, unlike DataBean.PackNumber, cannot hold null.
             */
            private int PackNumber;

            public final int getPackNumber(){
                return PackNumber;
            }

            public final void setPackNumber(int packNumber){
              PackNumber = packNumber;
            }



            /**
             * 大级id
             */
            private String PackId = "";
            /**
             * Not synced with DataBean.PackId, so the next lesson may name a different pack from
             * the current one.
             */
            public final String getPackId(){
                return PackId;
            }
            public final void setPackId(String packId){
                PackId = packId;
            }


            /**
             * 大级名称
             */
            private String PackName = "";
            public final String getPackName(){
                return PackName;
            }
            public final void setPackName(String packName){
                PackName = packName;
            }


        }

        /**
         * Its fields use lower-case names, unlike the other beans, so code matching fields by name
         * sees coverUrl rather than CoverUrl.
         */
        final public static class CoursewareInfoBean implements Serializable {
            private String coverUrl = "";

            public final String getCoverUrl() {
                return coverUrl;
            }

            public final void setCoverUrl(String coverUrl) {
                // The this prefix is required because the parameter shadows the field; without it
                // the assignment would write the parameter to itself and leave the field
                // unchanged.
                this.coverUrl = coverUrl;
            }

            private String homeDescribe = "";

            public final String getHomeDescribe() {
                return homeDescribe;
            }

            public final void setHomeDescribe(String homeDescribe) {
                // Same shadowing rule as setCoverUrl: dropping this would leave homeDescribe at
                // its empty default.
                this.homeDescribe = homeDescribe;
            }

            private String studyContent = "";

            public final String getStudyContent() {
                return studyContent;
            }

            public final void setStudyContent(String studyContent) {
                // Stores the text as given, with no length limit or trimming.
                this.studyContent = studyContent;
            }
        }

 }

}
