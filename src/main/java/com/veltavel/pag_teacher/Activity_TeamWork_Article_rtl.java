/*
 * Holds one team member's image reference, name, job and content as strings with paired getters
 * and setters. Because the fields are package-private, classes in this package can also read them
 * directly.
 */
package com.veltavel.pag_teacher;

public class Activity_TeamWork_Article_rtl {
    String image_teamwork;
    String name_teamwork;
    String job_teamwork;
    String content_teamwork;

    public String getName() {
        return name_teamwork;
    }

    public void setName(String name_teamwork) {
        this.name_teamwork = name_teamwork;
    }

    public String getImage() {
        return image_teamwork;
    }

    public void setImage(String image_teamwork) {
        this.image_teamwork = image_teamwork;
    }

    public String getJob() {
        return job_teamwork;
    }

    public void setJob(String job_teamwork) {
        this.job_teamwork = job_teamwork;
    }

    public String getContent() {
        return content_teamwork;
    }

    public void setContent(String content_teamwork) {
        this.content_teamwork = content_teamwork;
    }
}
