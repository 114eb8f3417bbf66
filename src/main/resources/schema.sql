-- The library's database: the books (Ouvrage), their authors and their themes.
CREATE TABLE Ouvrage (
    ISBN VARCHAR2(20) PRIMARY KEY,
    Titre VARCHAR2(200),
    Langue VARCHAR2(30),
    couverture BLOB,
    descriptif CLOB
);
CREATE TABLE Auteur (
    Id NUMBER PRIMARY KEY,
    Nom VARCHAR2(100)
);
CREATE TABLE Ouvrage_Auteur (
    ISBN VARCHAR2(20),
    IdAuteur NUMBER
);
CREATE TABLE Theme (
    Id NUMBER PRIMARY KEY,
    Nom VARCHAR2(100)
);
CREATE TABLE Ouvrage_Theme (
    ISBN VARCHAR2(20),
    IdTheme NUMBER
);
