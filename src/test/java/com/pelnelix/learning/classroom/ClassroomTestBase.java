package com.pelnelix.learning.classroom;

import com.pelnelix.learning.AppTestBase;
import com.pelnelix.learning.entity.Course;

import org.junit.Before;

/** A running course managed by Tina, with the student Sam. */
public abstract class ClassroomTestBase extends AppTestBase {

	static final String TEACHER = "13800000001", STUDENT = "13800000002";

	Course course;

	@Before
	public void courseWithStudent() {
		signIn(TEACHER, "Tina");
		course = createCourse("Physics");
		addStudent(STUDENT, "Sam");
		course = enter(course);
	}
}
