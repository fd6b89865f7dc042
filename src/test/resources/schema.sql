CREATE TABLE staff (
    id      BIGINT PRIMARY KEY,
    name    VARCHAR(64),
    dept_id BIGINT,
    role_id BIGINT
);
