package com.brivoro.android.jumppaint.model.challengeBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Volume {

    /**
     * id
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    /**
     * title
     */
    @SerializedName("title")
    @Expose
    public String title;
    /**
     * books
     */
    @SerializedName("books")
    @Expose
    public List<Book> books = new ArrayList<Book>();

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The books
     */
    public List<Book> getBooks() {
        return books;
    }

    /**
     * @param books The books
     */
    public void setBooks(List<Book> books) {
        this.books = books;
    }

    /**
     * Gets the book whose ID is the specified one.
     *
     * @param bookId the book ID
     *
     * @return the corresponding book, or null if it is not found in this volume
     */
    public Book getBook(int bookId) {
        if (books == null)
            return null;
        for (Book book : books) {
            if (book.getId() != null && book.getId() == bookId)
                return book;
        }
        return null;
    }

}
