package cn.jiajixin.nuwa;

/** Stand-in for the hot-fix library's marker class, which the app's classes refer to; it is empty. */
public class Hack {
}
