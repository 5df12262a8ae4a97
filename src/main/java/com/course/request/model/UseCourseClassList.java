/*
 * Holds one response that carries a list of course classes, each described by a DataBean with
 * nested consultant, teacher and next-class-time objects. Every type is a plain mutable holder:
 * getters hand back the stored field and setters overwrite it, with no checks or conversions.
 * String fields start as "" and nested objects start as null, so callers must null-check
 * getConsultant, getTeacher and getNextClassTime before reading from them. Every nested type
 * implements Serializable, and all their fields are Strings, ints or those nested types, so a
 * whole DataBean can go through Java serialization.
 */
package com.course.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The inherited data slot is typed as a list of DataBean; this class adds no fields of its own, so
 * everything it carries lives in the parent model and the nested types.
 */
public final class UseCourseClassList
    extends BaseNetModel<List<? extends UseCourseClassList.DataBean>>
    implements Serializable
{
  /**
   * One course class entry; int fields read 0 and object fields null until set, so a count of 0
   * cannot be told apart from a value that was never filled in.
   */
  public static final class DataBean
      implements Serializable
  {
    /**
     * ClassCurrent and ClassMax are independent ints; nothing here keeps ClassCurrent at or below
     * ClassMax, and integer division by a ClassMax of 0 throws ArithmeticException, so a ratio
     * such as 12 of 30 needs a zero check first.
     */
    private int ClassCurrent;
    private int ClassMax;
    /**
     * Stays null when never set, as do NextClassTime and Teacher below.
     */
    private ConsultantBean Consultant;
    /**
     * An int, while IsStartClass further down is a String, so the two are compared in different
     * ways: numerically here, with equals there.
     */
    private int IsCoursePrepare;
    private NextClassTimeBean NextClassTime;
    private int StartClassTime;
    private int StudentsNumber;
    private TeacherBean Teacher;

    /**
     * These default to "" rather than null, so a getter returns "" for a value that was never set;
     * a setter passed null replaces that default, and the getter then returns null.
     */
    private String Id = "";
    private String MechanismId = "";
    private String SchoolId = "";
    private String Name = "";
    private String CourseId = "";
    private String CourseName = "";
    private String CoursewareId = "";
    private String Category = "";
    private String QrCodeUrl = "";
    private String HeadImageUrl = "";
    private String SchoolName = "";
    /**
     * Kept as text despite the Is prefix, so it cannot be tested as a boolean.
     */
    private String IsStartClass = "";

    public final String getCategory()
    {
      return this.Category;
    }

    public final int getClassCurrent()
    {
      return this.ClassCurrent;
    }

    public final int getClassMax()
    {
      return this.ClassMax;
    }

    /**
     * Returns the held reference itself, so changes made through the returned ConsultantBean's
     * setters show up in this DataBean.
     */
    public final ConsultantBean getConsultant()
    {
      return this.Consultant;
    }

    public final String getCourseId()
    {
      return this.CourseId;
    }

    public final String getCourseName()
    {
      return this.CourseName;
    }

    public final String getCoursewareId()
    {
      return this.CoursewareId;
    }

    public final String getHeadImageUrl()
    {
      return this.HeadImageUrl;
    }

    public final String getId()
    {
      return this.Id;
    }

    public final int getIsCoursePrepare()
    {
      return this.IsCoursePrepare;
    }

    public final String getIsStartClass()
    {
      return this.IsStartClass;
    }

    public final String getMechanismId()
    {
      return this.MechanismId;
    }

    public final String getName()
    {
      return this.Name;
    }

    public final NextClassTimeBean getNextClassTime()
    {
      return this.NextClassTime;
    }

    public final String getQrCodeUrl()
    {
      return this.QrCodeUrl;
    }

    public final String getSchoolId()
    {
      return this.SchoolId;
    }

    public final String getSchoolName()
    {
      return this.SchoolName;
    }

    public final int getStartClassTime()
    {
      return this.StartClassTime;
    }

    public final int getStudentsNumber()
    {
      return this.StudentsNumber;
    }

    public final TeacherBean getTeacher()
    {
      return this.Teacher;
    }

    public final void setCategory(String value)
    {
      this.Category = value;
    }

    public final void setClassCurrent(int value)
    {
      this.ClassCurrent = value;
    }

    public final void setClassMax(int value)
    {
      this.ClassMax = value;
    }

    public final void setConsultant(ConsultantBean value)
    {
      this.Consultant = value;
    }

    public final void setCourseId(String value)
    {
      this.CourseId = value;
    }

    public final void setCourseName(String value)
    {
      this.CourseName = value;
    }

    public final void setCoursewareId(String value)
    {
      this.CoursewareId = value;
    }

    public final void setHeadImageUrl(String value)
    {
      this.HeadImageUrl = value;
    }

    public final void setId(String value)
    {
      this.Id = value;
    }

    public final void setIsCoursePrepare(int value)
    {
      this.IsCoursePrepare = value;
    }

    public final void setIsStartClass(String value)
    {
      this.IsStartClass = value;
    }

    public final void setMechanismId(String value)
    {
      this.MechanismId = value;
    }

    public final void setName(String value)
    {
      this.Name = value;
    }

    public final void setNextClassTime(NextClassTimeBean value)
    {
      this.NextClassTime = value;
    }

    public final void setQrCodeUrl(String value)
    {
      this.QrCodeUrl = value;
    }

    public final void setSchoolId(String value)
    {
      this.SchoolId = value;
    }

    public final void setSchoolName(String value)
    {
      this.SchoolName = value;
    }

    public final void setStartClassTime(int value)
    {
      this.StartClassTime = value;
    }

    public final void setStudentsNumber(int value)
    {
      this.StudentsNumber = value;
    }

    public final void setTeacher(TeacherBean value)
    {
      this.Teacher = value;
    }

    /**
     * Consultant details with the same six String fields as TeacherBean; the two are separate
     * types, so one cannot be passed where the other is expected, and a change to one class does
     * not carry over to the other.
     */
    public static final class ConsultantBean
        implements Serializable
    {
      private String Id = "";
      private String Name = "";
      private String Phone = "";
      private String HeaderImage = "";
      private String Sex = "";
      /**
       * IdCard and Phone are stored and returned exactly as given; no formatting or masking
       * happens here, so any display shows the raw value.
       */
      private String IdCard = "";

      public final String getHeaderImage()
      {
        return this.HeaderImage;
      }

      public final String getId()
      {
        return this.Id;
      }

      public final String getIdCard()
      {
        return this.IdCard;
      }

      public final String getName()
      {
        return this.Name;
      }

      public final String getPhone()
      {
        return this.Phone;
      }

      public final String getSex()
      {
        return this.Sex;
      }

      public final void setHeaderImage(String value)
      {
        this.HeaderImage = value;
      }

      public final void setId(String value)
      {
        this.Id = value;
      }

      public final void setIdCard(String value)
      {
        this.IdCard = value;
      }

      public final void setName(String value)
      {
        this.Name = value;
      }

      public final void setPhone(String value)
      {
        this.Phone = value;
      }

      public final void setSex(String value)
      {
        this.Sex = value;
      }
    }

    /**
     * Schedule of the next class: StartTime and EndTime are raw ints with no unit given here, and
     * Date, Week and Text are free-form strings, so all formatting is left to callers.
     */
    public static final class NextClassTimeBean
        implements Serializable
    {
      /**
       * EndTime is not checked against StartTime; a value smaller than StartTime is stored
       * unchanged.
       */
      private int EndTime;
      private int StartTime;
      private String ClassRoomName = "";
      private String Week = "";
      private String Date = "";
      private String Text = "";

      public final String getClassRoomName()
      {
        return this.ClassRoomName;
      }

      public final String getDate()
      {
        return this.Date;
      }

      public final int getEndTime()
      {
        return this.EndTime;
      }

      public final int getStartTime()
      {
        return this.StartTime;
      }

      public final String getText()
      {
        return this.Text;
      }

      public final String getWeek()
      {
        return this.Week;
      }

      public final void setClassRoomName(String value)
      {
        this.ClassRoomName = value;
      }

      public final void setDate(String value)
      {
        this.Date = value;
      }

      public final void setEndTime(int value)
      {
        this.EndTime = value;
      }

      public final void setStartTime(int value)
      {
        this.StartTime = value;
      }

      public final void setText(String value)
      {
        this.Text = value;
      }

      public final void setWeek(String value)
      {
        this.Week = value;
      }
    }

    /**
     * Teacher details, field for field the same as ConsultantBean, with all six Strings starting
     * as "".
     */
    public static final class TeacherBean
        implements Serializable
    {
      private String Id = "";
      private String Name = "";
      private String Phone = "";
      private String HeaderImage = "";
      private String Sex = "";
      private String IdCard = "";

      public final String getHeaderImage()
      {
        return this.HeaderImage;
      }

      public final String getId()
      {
        return this.Id;
      }

      public final String getIdCard()
      {
        return this.IdCard;
      }

      public final String getName()
      {
        return this.Name;
      }

      public final String getPhone()
      {
        return this.Phone;
      }

      public final String getSex()
      {
        return this.Sex;
      }

      public final void setHeaderImage(String value)
      {
        this.HeaderImage = value;
      }

      public final void setId(String value)
      {
        this.Id = value;
      }

      public final void setIdCard(String value)
      {
        this.IdCard = value;
      }

      public final void setName(String value)
      {
        this.Name = value;
      }

      public final void setPhone(String value)
      {
        this.Phone = value;
      }

      public final void setSex(String value)
      {
        this.Sex = value;
      }
    }
  }
}
